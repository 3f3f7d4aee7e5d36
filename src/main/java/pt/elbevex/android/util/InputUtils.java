/*
 * Validates an email address with Android's EMAIL_ADDRESS pattern; null is invalid.
 */
package pt.elbevex.android.util;

import android.util.Patterns;

public class InputUtils {

    public static boolean isValidEmailAddress(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
