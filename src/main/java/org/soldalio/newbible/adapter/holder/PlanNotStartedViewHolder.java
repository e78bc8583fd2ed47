/*
 * Shows a reading plan that has not been started, along with up to two rows of mode buttons to
 * start it with. Setup indexes every mode button across both rows once. updateView then shows one
 * button per plan mode, labelled and colored from that mode. Clicking a button passes the plan,
 * the row position and the matching mode to the shared reading observable.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.PlanModeColor;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class PlanNotStartedViewHolder extends DailyReadingBaseViewHolder {

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.modeLevel1LinearLayout)
    LinearLayout modeLevel1LinearLayout;
    @BindView(R.id.modeLevel2LinearLayout)
    LinearLayout modeLevel2LinearLayout;

    private Plan plan;

    /**
     * Maps a global button index across both rows to that button's clickable layout. Index i is
     * also the index into the plan's mode list.
     */
    private Map<Integer, RelativeLayout> modeViewMap;

    public PlanNotStartedViewHolder(View itemView) {
        super(itemView);
        initActions();
    }

    protected void initActions() {
        modeViewMap = new HashMap<>();
        prepareSettingsTextColor(descriptionTextView);
        // The second row's indices start after the first row's count. With three buttons per row,
        // the first row gets 0 to 2 and the second gets 3 to 5.
        addParseModeButtons(modeLevel1LinearLayout, 0);
        addParseModeButtons(modeLevel2LinearLayout, modeViewMap.size());
    }

    private void addParseModeButtons(LinearLayout modeLevelLinearLayout, int j) {
        for (int i = 0; i < modeLevelLinearLayout.getChildCount(); i++) {
            RelativeLayout modeView = modeLevelLinearLayout.getChildAt(i).findViewById(R.id.modeButton);
            modeViewMap.put(i + j, modeView);
            // The tag holds the same global index, so the click handler can find the mode without
            // searching the map.
            modeView.setTag(i + j);
            modeView.setOnClickListener(this::onModeClick);
        }
    }

    private void onModeClick(View view) {
        int position = (int) view.getTag();
        // Tags set in this class are never negative, so the check passes for every button indexed
        // here.
        if (position >= 0) {
            DailyReadingActionObservable.getInstance().onSelectPlan(plan, getLayoutPosition(), plan.getPlanModes().get(position));
        }
    }

    @Override
    public void updateView(Object object) {
        // Every bind starts with all buttons invisible and both rows gone, then shows only as many
        // buttons as the plan has modes.
        plan = (Plan) object;
        titleTextView.setText(plan.getTitle());
        descriptionTextView.setText(plan.getDescription());
        hideAllModeView();
        prepareLevelView();
        for (int j = 0; j < plan.getPlanModes().size(); j++) {
            // Modes beyond the number of indexed buttons are skipped. A mode whose label or color
            // setup throws is also skipped, and its button stays visible with whatever it already
            // showed.
            if (modeViewMap.get(j) != null) {
                try {
                    modeViewMap.get(j).setVisibility(View.VISIBLE);
                    TextView modeText = modeViewMap.get(j).findViewById(R.id.modeText);
                    modeText.setText(plan.getPlanModes().get(j).getNameString());
                    ColorUtil.getInstance().setTextColor(modeText, Settings.getInstance().isDayMode() ? R.color.daily_reading_mode_text : R.color.label_text_n);
                    modeViewMap.get(j).setBackgroundResource(getBackgroundResId(plan.getPlanModes().get(j).getPlanModeColor()));
                } catch (Exception e) {
                    continue;
                }
            }
        }
    }

    /**
     * Each of the three known colors maps to a day or night background. Any other value gives 0,
     * and a null color makes the switch throw NullPointerException, which updateView's catch
     * absorbs.
     */
    private int getBackgroundResId(PlanModeColor planModeColor) {
        boolean isDay = Settings.getInstance().isDayMode();
        int colorResId = 0;
        switch (planModeColor) {
            case COLOR_1:
                colorResId = isDay ? R.color.daily_reading_mode_color_1 : R.color.daily_reading_mode_color_1_n;
                break;
            case COLOR_2:
                colorResId = isDay ? R.color.daily_reading_mode_color_2 : R.color.daily_reading_mode_color_2_n;
                break;
            case COLOR_3:
                colorResId = isDay ? R.color.daily_reading_mode_color_3 : R.color.daily_reading_mode_color_3_n;
                break;

        }
        return colorResId;
    }

    private void prepareLevelView() {
        // The second row appears only when the plan has more than three modes, for example when it
        // has four or more.
        if (!plan.getPlanModes().isEmpty()) modeLevel1LinearLayout.setVisibility(View.VISIBLE);
        if (plan.getPlanModes().size() > 3) modeLevel2LinearLayout.setVisibility(View.VISIBLE);
    }

    private void hideAllModeView() {
        for (Map.Entry<Integer, RelativeLayout> entry : modeViewMap.entrySet()) {
            // Buttons are made invisible rather than gone, so hidden ones keep their space in a
            // visible row, while whole rows collapse with GONE.
            entry.getValue().setVisibility(View.INVISIBLE);
        }
        modeLevel1LinearLayout.setVisibility(View.GONE);
        modeLevel2LinearLayout.setVisibility(View.GONE);
    }
}
