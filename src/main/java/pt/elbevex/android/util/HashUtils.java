/*
 * Computes the SHA-256 digest of a string and returns it as lowercase hex, logging the input
 * first; it returns null if the algorithm is unavailable.
 */
package pt.elbevex.android.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import timber.log.Timber;

/**
 * Class responsible for util hash methods.
 */
public class HashUtils {

    public static String generateHash(String contentToHash) {
        Timber.d("HashUtils: %s", contentToHash);
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(contentToHash.getBytes());
            byte messageDigestBytes[] = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            // Append each byte as two lowercase hex digits
            for (byte b: messageDigestBytes) {
                // Adding 0x100 always yields three hex digits, so byte 0x0a becomes 10a, and
                // dropping the first digit keeps the leading zero as 0a.
                sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
