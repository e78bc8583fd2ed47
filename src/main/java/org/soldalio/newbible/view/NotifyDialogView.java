/*
 * Edits a reminder setting made of a switch for whether to notify and a time input. init colors
 * the divider and texts for day or night mode, copies the model's time and flag into the controls,
 * and keeps the model. getModel later writes the controls back into that same model object and
 * returns it, so init must come first.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class NotifyDialogView extends RelativeLayout {

    @BindView(R.id.topDivider)
    View topDivider;

    @BindView(R.id.timeDivider)
    TextView timeDivider;
    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.inputTimeView)
    InputTimeView inputTimeView;
    @BindView(R.id.notifySwitchCompat)
    SwitchCompat notifySwitchCompat;

    private NotifyModel model;

    public NotifyDialogView(Context context) {
        super(context);
    }

    public NotifyDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this,this);
    }

    public void init(NotifyModel model) {
        init(model, true);
    }

    public void init(NotifyModel model, boolean notify) {

        // Day or night mode picks the color resource for each tinted view below.
        int color = Settings.getInstance().isDayMode() ? R.color.daily_verses_divider : R.color.divider_n;
        topDivider.setBackgroundColor(ContextCompat.getColor(getContext(), color));

        ColorUtil.getInstance().setTextColor(timeDivider, Settings.getInstance().isDayMode() ? R.color.text_title : R.color.colorPrimaryDarkN);
        ColorUtil.getInstance().setTextColor(textTextView, Settings.getInstance().isDayMode() ? R.color.text_secondary : R.color.toolbar_icon_color_n);

        SettingsTextStyleUtil.prepareSettingsTextColor(textTextView);

        this.model = model;
        // A time of 0 is treated as unset and replaced by 9 hours, that is 9 × 3,600,000 =
        // 32,400,000 ms.
        if (this.model.getNotifyTime() == 0) this.model.setNotifyTime(9 * DateUtils.HOUR_IN_MILLIS);
        // The passed flag overrides whatever the model held; init(model) passes true.
        this.model.setNotify(notify);
        inputTimeView.setValue(this.model.getNotifyTime());
        notifySwitchCompat.setChecked(this.model.isNotify());
    }

    private boolean getNotifyInput() {
        return notifySwitchCompat.isChecked();
    }

    public NotifyModel getModel() {
        // Mutates and returns the model given to init rather than a new one, and throws
        // NullPointerException if init has not run.
        model.setNotify(getNotifyInput());
        model.setNotifyTime(inputTimeView.getValue());
        return model;
    }
}
