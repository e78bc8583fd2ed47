/*
 * Bundles the three values of an activity result into one event object; only the result Intent has
 * a getter, and nothing changes after construction.
 */
package org.soldalio.newbible.event;

import android.content.Intent;

/**
 * Carries a result delivered to MainActivity.onActivityResult (e.g. Google sign-in).
 */
public class OnMainActivityResultEvent {
    private int requestCode;
    private int resultCode;
    private Intent data;

    public OnMainActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public Intent getData() {
        return data;
    }
}
