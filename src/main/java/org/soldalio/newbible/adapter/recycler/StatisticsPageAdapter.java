/*
 * Shows reading statistics as one header row followed by one row per chapter model. Adapter
 * position 0 is always the header, and position p ≥ 1 maps to models[p - 1]. The header holder can
 * switch the chart's week mode, which is written back into the shared header model and redrawn.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.StatisticsPageChapterViewHolder;
import org.soldalio.newbible.adapter.holder.StatisticsPageHeaderViewHolder;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.model.StatisticsHeaderModel;

public class StatisticsPageAdapter extends BaseRecyclerViewAdapter<BaseRecyclerViewAdapter.BaseViewHolder> {

    private List<StatisticsChapterModel> models = new ArrayList<>();
    private StatisticsHeaderModel headerModel;

    public StatisticsPageAdapter() {
        super(null);
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the adapter itself.
     */
    public void setModels(List<StatisticsChapterModel> models) {
        this.models = models;
    }

    public void setHeaderModel(StatisticsHeaderModel headerModel) {
        this.headerModel = headerModel;
        // The header always sits at position 0, so only that row is redrawn.
        notifyItemChanged(0);
    }

    @Override
    protected BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_statistics_page_header) {
            StatisticsPageHeaderViewHolder holder = new StatisticsPageHeaderViewHolder(v);
            // headerModel is read when the callback fires, so it uses whatever model was last set,
            // not the one present when the holder was created.
            holder.setChartModeChangeListener(chartWeekMode -> {
                headerModel.setChartWeekMode(chartWeekMode);
                holder.updateChart(headerModel);
            });
            return holder;
        } else
            return new StatisticsPageChapterViewHolder(v);

    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return R.layout.item_statistics_page_header;
        return R.layout.item_statistic_chapter;
    }

    /**
     * Falls back to the header model when there are no chapters; otherwise position 3 returns
     * models[2].
     */
    @Override
    public Object getModel(int position) {
        if (position == 0 || models == null || models.isEmpty())
            return headerModel;
        return models.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows one row.
        return models.size() + 1;
    }

    /**
     * Matches by id and copies only the read count into the stored model. The row is notified at i
     * + 1 to skip the header, so list index 2 becomes position 3. No match leaves everything
     * unchanged.
     */
    public void updateReadCount(StatisticsChapterModel model) {
        for (int i = 0; i < models.size(); i++) {
            if (model.getId() == models.get(i).getId()) {
                models.get(i).setReadCount(model.getReadCount());
                notifyItemChanged(i + 1);
                return;
            }
        }
    }
}
