/*
 * Shows one statistics page for a chapter mode, which picks the list title and is passed to every
 * StatisticsDBService query. initActions sets up the list and adapter, then loadData starts two
 * delayed queries. The per-book rows, once shown, trigger a third query that updates read counts.
 * The header summary drives the percent label and the circle animation. The mode comes from
 * setChapterMode before creation or from saved state under "modeParam".
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.StatisticsPageAdapter;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.CircleProgressView;
import org.soldalio.newbible.view.layoutmanager.StatisticsPageLayoutManager;

public class StatisticsPageFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.pageNameTextView)
    TextView pageNameTextView;
    @BindView(R.id.headerPercentTextView)
    TextView headerPercentTextView;

    @BindView(R.id.circleProgressView)
    CircleProgressView circleProgressView;
    @BindView(R.id.circleBackgroundProgressView)
    CircleProgressView circleBackgroundProgressView;

    private StatisticsDBService service;

    private StatisticsPageAdapter adapter;

    /**
     * 0 titles the page as all books, 1 as old testament, any other value as new testament; the
     * value is passed unchanged to the service.
     */
    private int mode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A positive mode set through setChapterMode before onCreate is kept; saved state is only
        // read while mode is 0.
        if (mode > 0) {
            return;
        }

        mode = 0;
        // Saved values are clamped: 1 stays 1, 2 or more becomes 2, anything else becomes 0.
        int modeParam = savedInstanceState != null ? savedInstanceState.getInt("modeParam", 0) : 0;

        if (modeParam == 1) {
            mode = 1;
        }
        if (modeParam >= 2) {
            mode = 2;
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_statistics_page;
    }

    @Override
    protected int getBackgroundColor() {
        // Both backgrounds are transparent here; subclasses can override either method.
        return ContextCompat.getColor(getContext(), settings.isDayMode() ? getFragmentDayBackground() : getFragmentNightBackground());
    }

    public void setChapterMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void initActions() {
        recyclerView.setBackgroundColor(settings.getPageBgColor());

        service = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
        recyclerView.setLayoutManager(new StatisticsPageLayoutManager(getContext()));

        adapter = new StatisticsPageAdapter();
        recyclerView.setAdapter(adapter);

        pageNameTextView.setText(getModeListTitle());

        loadData();

        prepareChart();
    }

    private void prepareChart() {
        // The background circle sits at the fixed progress 68, the same cap the foreground uses in
        // loadData, and both start at 135 so the foreground draws over it.
        circleBackgroundProgressView.setTextEnabled(false);
        circleBackgroundProgressView.setInterpolator(new AccelerateDecelerateInterpolator());
        circleBackgroundProgressView.setStartAngle(135.0F);
        circleBackgroundProgressView.setProgress(68.0F);

        circleProgressView.setTextEnabled(false);
        circleProgressView.setInterpolator(new AccelerateDecelerateInterpolator());
        circleProgressView.setStartAngle(135.0F);
    }

    private void loadData() {
        // Both queries hold their result 400 ms before delivery.
        addDisposable(service.readChaptersObservable(mode)
                .delay(400L, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::readChaptersComplete));

        addDisposable(service.readHeaderObservable(mode)
                .delay(400L, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(model -> {
                    // Double.toString gives labels such as "37.5%".
                    headerPercentTextView.setText(Double.toString(model.getPercentCount()) + "%");

                    // Scales the percent to the 68-unit arc, e.g. 50% gives 34, and caps anything
                    // at or above 100% at 68.
                    float progress = (float) (model.getPercentCount() * 0.68);   //circle = 68%
                    if (model.getPercentCount() >= 100) {
                        progress = 68;   //circle = 68%
                    }
                    // The cast applies before multiplying, e.g. 37.9% gives 37 * 20 = 740 as the
                    // animation argument.
                    circleProgressView.setProgressWithAnimation(progress, (int) model.getPercentCount() * 20);

                    adapter.setHeaderModel(model);
                }));
    }

    private void readChaptersComplete(List<StatisticsChapterModel> books) {
        adapter.setModels(books);
        adapter.notifyDataSetChanged();

        // This query needs the loaded books, so it can only start after the rows arrive.
        addDisposable(service.getStatisticsObservable(books)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(statisticsModel -> adapter.updateReadCount(statisticsModel)));
    }

    @StringRes
    private int getModeListTitle() {
        if (mode == 0) {
            return R.string.statistics_list_all_books;
        }
        if (mode == 1) {
            return R.string.statistics_list_old_testament;
        }
        return R.string.statistics_list_new_testament;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState = outState == null ? new Bundle() : outState;
        // Written under the key onCreate reads, so the mode survives recreation.
        outState.putInt("modeParam", mode);
        super.onSaveInstanceState(outState);
    }

    @ColorRes
    protected int getFragmentDayBackground() {
        return android.R.color.transparent;
    }

    @ColorRes
    protected int getFragmentNightBackground() {
        return android.R.color.transparent;
    }
}
