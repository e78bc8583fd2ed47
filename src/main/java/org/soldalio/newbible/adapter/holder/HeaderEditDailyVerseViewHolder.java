package org.soldalio.newbible.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dialog.NotifyDialog;
import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Header of the daily-verse editor: the title input, the reminder switch with its time, and the
 * "select all" box with the "selected/total" count. Title and reminder are written straight into
 * the bound DailyVerse; "select all" is passed to the HeaderListener.
 */
public class HeaderEditDailyVerseViewHolder extends EditDailyVerseViewHolder {

    @BindView(R.id.selectAllCheckBox)
    AppCompatCheckBox selectAllCheckBox;
    @BindView(R.id.selectAllTextView)
    TextView selectAllTextView;
    @BindView(R.id.selectCountTextView)
    TextView selectCountTextView;
    @BindView(R.id.inputEditText)
    EditText inputEditText;
    @BindView(R.id.notifySwitchCompat)
    SwitchCompat notifySwitchCompat;
    @BindView(R.id.notificationTimeTextView)
    TextView notificationTimeTextView;
    @BindView(R.id.divider)
    View divider;

    private HeaderListener headerListener;

    /**
     * The edited verse. Null until updateView runs; the listeners below ignore input until then.
     */
    private DailyVerse model;

    private final CompoundButton.OnCheckedChangeListener selectAllChangeListener = (button, isChecked) -> {
        if (headerListener != null) {
            headerListener.onSelectAll(isChecked);
        }
    };

    /**
     * Turning the switch on asks for the time first; turning it off just clears the flag.
     */
    private final CompoundButton.OnCheckedChangeListener notifyChangeListener = (button, isChecked) -> {
        if (model == null) {
            return;
        }
        if (isChecked) {
            openNotifyDialog();
        } else {
            model.setNotify(false);
            updateNotifyViews();
        }
    };

    private final TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (model != null) {
                model.setTitle(s.toString());
            }
        }
    };

    public HeaderEditDailyVerseViewHolder(View view, HeaderListener headerListener) {
        super(view);
        this.headerListener = headerListener;
        initActions();
    }

    /**
     * Colours follow the day/night mode at creation time, like the other daily-verse rows.
     */
    private void initActions() {
        int dividerColorId = Settings.getInstance().isDayMode() ? R.color.daily_verses_divider : R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), dividerColorId));
        prepareSettingsTextViewsColor(inputEditText, notifySwitchCompat, notificationTimeTextView,
                selectAllTextView, selectCountTextView);

        inputEditText.addTextChangedListener(titleWatcher);
        notifySwitchCompat.setOnCheckedChangeListener(notifyChangeListener);
        notificationTimeTextView.setOnClickListener(v -> {
            if (model != null) {
                openNotifyDialog();
            }
        });
        selectAllCheckBox.setOnCheckedChangeListener(selectAllChangeListener);
        // A tap on the label toggles the box, which then runs its listener.
        selectAllTextView.setOnClickListener(v -> selectAllCheckBox.toggle());
    }

    /**
     * Shows the verse's title and reminder. The text is set only when it differs, so a rebind
     * while typing keeps the cursor.
     */
    @Override
    public void updateView(Object object) {
        model = (DailyVerse) object;
        if (model == null) {
            return;
        }
        String title = model.getTitle() == null ? "" : model.getTitle();
        if (!title.equals(inputEditText.getText().toString())) {
            inputEditText.removeTextChangedListener(titleWatcher);
            inputEditText.setText(title);
            inputEditText.setSelection(title.length());
            inputEditText.addTextChangedListener(titleWatcher);
        }
        updateNotifyViews();
    }

    /**
     * Pushes the adapter's selection state. The box listener is detached meanwhile, so unchecking
     * the box here does not deselect every book.
     */
    public void setSelectState(boolean selectAll, String selectCountStr) {
        selectAllCheckBox.setOnCheckedChangeListener(null);
        selectAllCheckBox.setChecked(selectAll);
        selectAllCheckBox.setOnCheckedChangeListener(selectAllChangeListener);
        selectCountTextView.setText(selectCountStr);
    }

    /**
     * Switch and time from the model; the time shows only while the reminder is on.
     */
    private void updateNotifyViews() {
        notifySwitchCompat.setOnCheckedChangeListener(null);
        notifySwitchCompat.setChecked(model.isNotifyField());
        notifySwitchCompat.setOnCheckedChangeListener(notifyChangeListener);
        if (model.isNotifyField()) {
            notificationTimeTextView.setText(DateUtil.getInstance().getNotifyTime(model.getNotifyTime(), mContext));
            notificationTimeTextView.setVisibility(View.VISIBLE);
        } else {
            notificationTimeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Done stores the dialog's choice in the verse; Cancel keeps the verse as it was and puts the
     * switch back to it.
     */
    private void openNotifyDialog() {
        long id = model.getId() == null ? 0L : model.getId();
        NotifyModel notifyModel = new NotifyModel(id, model.isNotifyField(), model.getNotifyTime());
        NotifyDialog.show(mContext, notifyModel, new NotifyDialog.NotifyTimeListener() {
            @Override
            public void selectNotifyTime(NotifyModel selected) {
                model.setNotify(selected.isNotify());
                model.setNotify_time(selected.getNotifyTime());
                updateNotifyViews();
            }

            @Override
            public void cancelNotifyDialog() {
                updateNotifyViews();
            }
        });
    }

    public interface HeaderListener {
        void onSelectAll(boolean isChecked);
    }
}
