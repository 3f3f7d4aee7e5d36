/*
 * Converts between an Intent and a fragment argument Bundle. Data and MIME type go under two
 * reserved keys beside the extras, and fragmentArgumentsToIntent strips those keys out again, so
 * the two calls round-trip an intent's data, type and extras.
 */
package pt.elbevex.android.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Moves an intent's data, type and extras into fragment arguments and back.
 */
public class FragmentUtils {

    private static final String URI_KEY = "_uri";
    private static final String TYPE_KEY = "_type";

    public static Bundle intentToFragmentArguments(Intent intent) {
        Bundle arguments = new Bundle();
        // A null intent yields empty arguments rather than null.
        if (intent == null) {
            return arguments;
        }
        if (intent.getData() != null) {
            arguments.putParcelable(URI_KEY, intent.getData());
        }
        if (intent.getType() != null) {
            arguments.putString(TYPE_KEY, intent.getType());
        }
        if (intent.getExtras() != null) {
            arguments.putAll(intent.getExtras());
        }
        return arguments;
    }

    public static Intent fragmentArgumentsToIntent(Bundle arguments) {
        Intent intent = new Intent();
        if (arguments == null) {
            return intent;
        }
        Uri data = arguments.getParcelable(URI_KEY);
        String type = arguments.getString(TYPE_KEY);
        if (data != null) {
            // type may be null here, which leaves the intent with data only.
            intent.setDataAndType(data, type);
        } else {
            intent.setType(type);
        }
        // The reserved keys are removed from a copy, so the caller's arguments bundle is
        // unchanged.
        Bundle extras = new Bundle(arguments);
        extras.remove(URI_KEY);
        extras.remove(TYPE_KEY);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * A plain cast: an activity that is not an AppCompatActivity throws ClassCastException.
     */
    public static AppCompatActivity getActionBarActivity(Activity activity) {
        return (AppCompatActivity) activity;
    }
}
