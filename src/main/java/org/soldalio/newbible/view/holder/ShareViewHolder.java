/*
 * Adds a generic share button to the Google+ and Twitter buttons of ShareSocialHolder. It reuses
 * the parent constructor's binding and click wiring, then colours its label by day mode. The
 * generic share goes to AppUtil.shareApp with the activity.
 */
package org.soldalio.newbible.view.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ShareViewHolder extends ShareSocialHolder{

    @BindView(R.id.otherShareView)
    View otherShareView;
    @BindView(R.id.otherShareTextView)
    TextView otherShareTextView;

    public ShareViewHolder(Activity activity, View rootView, SelectShareListener listener) {
        super(activity, rootView, listener);
    }

    /**
     * Runs inside the super constructor, after ButterKnife.bind, so otherShareView is already
     * bound here; the parent's two buttons are wired first.
     */
    @Override
    protected void initActions(SelectShareListener listener) {
        super.initActions(listener);
        RxView.clicks(otherShareView)
                .doOnNext(unused -> listener.onSelectShare())
                .subscribe(aVoid -> otherShare());

        boolean day = Settings.getInstance().isDayMode();
        // The label colour follows the day-mode setting read when the holder is built.
        ColorUtil.getInstance().setTextColor(otherShareTextView, ((day) ? R.color.colorPrimary : R.color.toolbar_icon_color_n));
    }

    private void otherShare() {
        AppUtil.shareApp(getContext());
    }

}
