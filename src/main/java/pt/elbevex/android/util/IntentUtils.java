/*
 * Starts the SMS or e-mail app with prefilled text through ACTION_SENDTO intents, which only apps
 * handling the given scheme receive.
 */
package pt.elbevex.android.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a text to the SMS and e-mail apps.
 */
public class IntentUtils {

    public static void sendSms(Activity activity, String body) {
        // The smsto: URI names no recipient, so the user picks one; SMS apps read the message from
        // sms_body.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body);
        activity.startActivity(intent);
    }

    public static void sendEmail(Activity activity, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(intent);
    }
}
