/*
 * Stand-in for Google+ PlusShare, written for this project (the real SDK is not served by any Maven
 * registry, and the Google+ service is gone). Builder.getIntent gives a plain ACTION_SEND intent whose
 * text is the given text followed by the content URL, so any app that shares text can take it.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {

    private PlusShare() {
    }

    public static class Builder {

        private String type = "text/plain";
        private CharSequence text;
        private Uri contentUrl;

        public Builder(Context context) {
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Intent getIntent() {
            StringBuilder message = new StringBuilder();
            if (text != null) {
                message.append(text);
            }
            if (contentUrl != null) {
                if (message.length() > 0) {
                    message.append(' ');
                }
                message.append(contentUrl);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(type);
            intent.putExtra(Intent.EXTRA_TEXT, message.toString());
            return intent;
        }
    }
}
