/*
 * Shares the app link through the Google+ share builder or a Twitter web intent. The constructor
 * binds the two buttons, then wires their clicks through RxView. Each click first tells
 * SelectShareListener and then starts that share. Message, hashtags and the store-link prefix come
 * from string resources; the link ends with this app's package name.
 */
package org.soldalio.newbible.view.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.plus.PlusShare;
import com.jakewharton.rxbinding2.view.RxView;

import matthew.henry.complete.bible.commentary.R;

public class ShareSocialHolder {

    @BindView(R.id.googlePlusView)
    View googlePlusView;

    @BindView(R.id.twitterView)
    View twitterView;

    private Activity activity;

    /**
     * The activity is stored first because getContext returns it for the share calls.
     */
    public ShareSocialHolder(Activity activity, View rootView, SelectShareListener selectShareListener) {
        this.activity = activity;
        ButterKnife.bind(this, rootView);
        initActions(selectShareListener);
    }

    /**
     * Called from the constructor after binding, so an override can use its own bound fields; the
     * listener must not be null.
     */
    protected void initActions(SelectShareListener listener) {
        // doOnNext runs before subscribe's action, so onSelectShare is always called before the
        // share starts.
        RxView.clicks(googlePlusView)
                .doOnNext(unused -> listener.onSelectShare())
                .subscribe(aVoid -> googlePlusShare());

        RxView.clicks(twitterView)
                .doOnNext(unused -> listener.onSelectShare())
                .subscribe(aVoid -> twitterShare());
    }

    private void googlePlusShare() {
        Intent shareIntent = new PlusShare.Builder(getContext())
                .setType("text/plain")
                .setText(getString(R.string.share_app_text_message))
                .setContentUrl(getAppUri())
                .getIntent();

        // Start failures are only logged, so a failed Google+ share does not crash.
        try {
            activity.startActivityForResult(shareIntent, 0);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }

    private void twitterShare() {
        StringBuilder builder = new StringBuilder("https://twitter.com/intent/tweet?text=");
        builder.append(Uri.encode(getString(R.string.share_app_text_message)));
        builder.append("&url=").append(Uri.encode(getAppLink()));
        builder.append("&hashtags=").append(Uri.encode(getString(R.string.share_hashtag_1)))
                .append(",").append(Uri.encode(getString(R.string.share_hashtag_2)))
                .append(",").append(Uri.encode(getString(R.string.share_hashtag_3)));
        // Unlike googlePlusShare, this start is not wrapped in a try, so a failure propagates.
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString())));
    }

    private String getString(int resId){
        return getContext().getString(resId);
    }

    protected Context getContext() {
        return activity;
    }

    private Uri getAppUri() {
        return Uri.parse(getAppLink());
    }

    /**
     * Store URL prefix from resources followed by the package name, for example prefix +
     * "org.example.app".
     */
    private String getAppLink() {
        return getString(R.string.base_play_market_app_url) + getContext().getPackageName();
    }

    public interface SelectShareListener {
        void onSelectShare();
    }
}
