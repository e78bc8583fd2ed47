/*
 * Drives a search-results footer through three display states: bottom panel hidden, bottom panel
 * open with the result count, and selection mode with copy, share, cancel and a select-all
 * checkbox. Public calls from the host and clicks on the bound views change the private state,
 * then call updateState, which sets the visibility of the three panels. Entering or leaving
 * selection mode is reported to the listener. The host must call updateSelectedCount whenever the
 * selection changes, so the "(selected/all)" label and the checkbox stay in step; the total it
 * passes is reused when a copy or share click opens selection mode.
 */
package org.soldalio.newbible.view.holder;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import matthew.henry.complete.bible.commentary.R;

public class SearchCopyShareHolder {

    /**
     * Callbacks the host implements; every call to them from this holder is skipped when the
     * listener is null.
     */
    public interface SearchCopyShareListener {
        void openSelectedMode();

        void closeSelectedMode();

        void copyItems();

        void shareItems();

        void selectAll(boolean select);
    }

    @BindView(R.id.resultCountPanel)
    View resultCountPanel;

    @BindView(R.id.copySharePanel)
    View copySharePanel;

    @BindView(R.id.bottomPanel)
    View bottomPanel;

    @BindView(R.id.copyView)
    View copyView;

    @BindView(R.id.shareView)
    View shareView;

    @BindView(R.id.copyShareCancelView)
    View copyShareCancelView;

    @BindView(R.id.selectCountTextView)
    TextView selectCountTextView;

    @BindView(R.id.selectAllCheckBox)
    AppCompatCheckBox selectAllCheckBox;

    /**
     * Starts as BOTTOM_PANEL_CLOSE and changes only through the open, close and cancel methods,
     * each of which calls updateState straight after.
     */
    private State state;
    private SearchCopyShareListener listener;
    /**
     * Total from the last updateSelectedCount call; copy and share clicks pass it to
     * openCopyShareMode.
     */
    private int allCount;
    /**
     * Kept in a field so updateSelectedCount can detach this same instance and attach it again
     * after changing the checkbox.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = ((buttonView, isChecked) -> {
        if (listener != null) {
            listener.selectAll(isChecked);
        }
    });


    public SearchCopyShareHolder(View rootView, SearchCopyShareListener listener) {
        // Binding must run before initActions, which sets listeners on the bound views.
        ButterKnife.bind(this, rootView);
        this.listener = listener;
        this.state = State.BOTTOM_PANEL_CLOSE;
        allCount = 0;
        initActions();
    }

    private void initActions() {
        copyShareCancelView.setOnClickListener(v -> cancelCopyShareMode());
        // In selection mode the click copies the selection; with the panel open it only enters
        // selection mode; with the panel closed it does nothing. The share click below follows the
        // same rule.
        copyView.setOnClickListener(v -> {
            if (state == State.SELECTED_ITEMS) {
                this.copySelectedResults();
            } else if (state == State.BOTTOM_PANEL_OPEN) {
                openCopyShareMode(allCount);
            }
        });
        shareView.setOnClickListener(v -> {
            if (state == State.SELECTED_ITEMS) {
                this.shareSelectedResults();
            } else if (state == State.BOTTOM_PANEL_OPEN) {
                openCopyShareMode(allCount);
            }
        });
        selectAllCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        // Applies the initial closed state, so the bottom panel starts hidden.
        updateState();
    }

    private void updateState() {
        switch (state) {
            case BOTTOM_PANEL_OPEN: {
                resultCountPanel.setVisibility(View.VISIBLE);
                copySharePanel.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.VISIBLE);
                break;
            }
            case BOTTOM_PANEL_CLOSE: {
                resultCountPanel.setVisibility(View.VISIBLE);
                copySharePanel.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                break;
            }
            case SELECTED_ITEMS: {
                // The checked-change listener is still attached here, so the host gets
                // selectAll(false) only if the box is still checked at this point. One case: with
                // allCount 0, updateSelectedCount(0, 0) has just checked the box without a
                // callback.
                selectAllCheckBox.setChecked(false);
                resultCountPanel.setVisibility(View.GONE);
                copySharePanel.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    private void copySelectedResults() {
        if (listener != null) {
            listener.copyItems();
        }
    }

    private void shareSelectedResults() {
        if (listener != null) {
            listener.shareItems();
        }
    }

    /**
     * Goes back to the open panel, not the closed one, so the copy and share buttons remain
     * reachable.
     */
    public void cancelCopyShareMode() {
        this.state = State.BOTTOM_PANEL_OPEN;
        updateState();
        if (listener != null) {
            listener.closeSelectedMode();
        }
    }

    /**
     * The label is reset to "(0/N)" before the state switch, so it is current when the copy/share
     * panel becomes visible.
     */
    public void openCopyShareMode(int allCount) {
        updateSelectedCount(0, allCount);
        this.state = State.SELECTED_ITEMS;
        updateState();
        if (listener != null) {
            listener.openSelectedMode();
        }
    }

    public void closeBottomPanel() {
        state = State.BOTTOM_PANEL_CLOSE;
        updateState();
    }

    public void openBottomPanel() {
        state = State.BOTTOM_PANEL_OPEN;
        updateState();
    }

    /**
     * Example: (3, 10) shows "(3/10)" and unchecks the box if it was checked; (10, 10) shows
     * "(10/10)" and checks it. Neither change calls selectAll, because the listener is detached
     * during the change.
     */
    public void updateSelectedCount(int selectedCount, int allCount) {
        this.allCount = allCount;
        String selectedCountText = Integer.toString(selectedCount);
        String allCountText = Integer.toString(allCount);
        selectCountTextView.setText("(" + selectedCountText + "/" + allCountText + ")");
        // The listener is detached so that syncing the checkbox does not trigger selectAll
        if (selectedCount == allCount && !selectAllCheckBox.isChecked()) {
            selectAllCheckBox.setOnCheckedChangeListener(null);
            selectAllCheckBox.setChecked(true);
            selectAllCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        } else if (selectedCount != allCount && selectAllCheckBox.isChecked()) {
            selectAllCheckBox.setOnCheckedChangeListener(null);
            selectAllCheckBox.setChecked(false);
            selectAllCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    /**
     * The visibility of each state is set only in updateState.
     */
    private enum State {
        BOTTOM_PANEL_OPEN,
        BOTTOM_PANEL_CLOSE,
        SELECTED_ITEMS
    }
}
