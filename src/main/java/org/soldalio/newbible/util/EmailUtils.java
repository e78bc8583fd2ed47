package org.soldalio.newbible.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import matthew.henry.complete.bible.commentary.R;

/**
 * Starts e-mail and share intents through the system chooser.
 */
public class EmailUtils {

    private EmailUtils() {
    }

    /**
     * Opens a new e-mail to the given addresses with the subject filled in. ACTION_SENDTO with a
     * bare "mailto:" limits the choice to e-mail apps.
     */
    public static void sentEmail(Activity activity, String[] to, String subject) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        start(activity, Intent.createChooser(intent, activity.getString(R.string.email_chooser_title)));
    }

    /**
     * Shares the body as plain text with any app that takes it; e-mail apps also get the addresses
     * and the subject. Outside an activity the chooser starts in a new task.
     */
    public static void sentShare(Context context, String[] to, String subject, String body) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_text));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(context, chooser);
    }

    /**
     * A device with nothing to handle the intent gets a short message instead of a crash.
     */
    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
            Toast.makeText(context, R.string.email_no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
