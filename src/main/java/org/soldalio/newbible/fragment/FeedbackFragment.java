/*
 * Shows the feedback screen. Three tappable rows open the app's store page, a share dialog, or an
 * email draft to the feedback address with a preset subject, and an underlined privacy policy
 * label opens its link. The click subscriptions are handed to addDisposable. The five bound text
 * views receive the settings text colors together.
 */
package org.soldalio.newbible.fragment;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.jakewharton.rxbinding2.view.RxView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dialog.ShareAppDialog;
import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.EmailUtils;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.rateAppView)
    View rateAppView;
    @BindView(R.id.shareView)
    View shareView;
    @BindView(R.id.contactView)
    View contactView;
    @BindView(R.id.privacyPolicyTextView)
    TextView privacyPolicyTextView;
    /**
     * The five labels are bound as one array so the color helper below can style them in a single
     * call.
     */
    @BindViews({R.id.titleTextView,R.id.messageTextView,R.id.rateAppTextView,R.id.shareTextView,R.id.contactTextView})
    TextView[] textViews;
    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle(R.string.feedback_title);
        addDisposable(RxView.clicks(rateAppView)
                .subscribe(o -> AppUtil.openMarketPage(getActivity())));
        addDisposable(RxView.clicks(shareView)
                .subscribe(o -> ShareAppDialog.show(getActivity())));
        // Both the recipient and the subject come from string resources each time the row is
        // tapped.
        addDisposable(RxView.clicks(contactView)
                .subscribe(o -> EmailUtils.sentEmail(getActivity(),
                        new String[]{getResources().getString(R.string.feedback_email)},
                        getResources().getString(R.string.feedback_subject))));
        // The resource text is wrapped in u tags so the label renders underlined.
        privacyPolicyTextView.setText(Html.fromHtml("<u>"+getString(R.string.feedback_privacy_policy)+"</u>"));
        privacyPolicyTextView.setOnClickListener(view -> AppUtil.openPrivatePolicyLink(getActivity()));
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(textViews);
    }
}
