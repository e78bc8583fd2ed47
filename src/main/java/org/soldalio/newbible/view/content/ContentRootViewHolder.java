/*
 * Drives the top level of the contents screen: a two-column grid of chapters taken from the
 * chapter cache plus the recently opened chapters, filtered by the content-type setting. Tapping
 * an item passes its id and title to the navigation handler to open the sub-chapter view. show
 * makes the view visible and rebuilds the adapter, so the cache and the recent chapters are read
 * again each time, while doFilter only reapplies the stored filter to the current adapter.
 */
package org.soldalio.newbible.view.content;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.ContentRootAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.layoutmanager.ContentsGridLayoutManager;

class ContentRootViewHolder {

    @BindView(R.id.contentsRootRecyclerView)
    RecyclerView contentsRootRecyclerView;

    private Settings settings;
    private View rootView;
    private ContentNavigationHandler navigationHandler;
    private ContentRootAdapter adapter;

    /**
     * ButterKnife.bind must run before initView, which uses the bound RecyclerView. The top-space
     * decoration is added only here, so repeated show calls do not add more decorations.
     */
    public ContentRootViewHolder(View rootView, ContentNavigationHandler navigationHandler) {
        settings = Settings.getInstance();

        ButterKnife.bind(this, rootView);

        this.navigationHandler = navigationHandler;
        this.rootView = rootView;
        initView();

        BaseRecyclerViewAdapter.addTopSpaceDecoration(contentsRootRecyclerView, ScreenUtil.getDimenPixelSize(R.dimen.indent_large), getSpanCount());
    }

    private Context getContext() {
        return rootView.getContext();
    }

    private void initView() {
        contentsRootRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        contentsRootRecyclerView.setAdapter(null);

        // The count of recent-chapter items is taken from the new adapter and passed to the layout
        // manager built in initRecyclerView.
        adapter = new ContentRootAdapter(ChapterCache.getInstance().getChapterList(), LastChaptersService.getInstance().getLastChaptersModels(), this::onItemClick);
        initRecyclerView(adapter.getLastModelsCount());
    }

    private void initRecyclerView(int lastCount) {
        contentsRootRecyclerView.setLayoutManager(new ContentsGridLayoutManager(getContext(), getSpanCount(), lastCount));
        contentsRootRecyclerView.setAdapter(adapter);
        // The filter is set after the adapter is attached, and notifyDataSetChanged redraws the
        // list with it applied.
        adapter.setFilterType(settings.getContentTypeFilter());
        adapter.notifyDataSetChanged();
    }

    /**
     * getModel can return null for some positions; a tap on such a position does nothing.
     */
    protected void onItemClick(int position) {
        Chapter model = adapter.getModel(position);
        if (model == null) {
            return;
        }
        navigationHandler.openSubChapterView(model.getId(), model.getTitle());
    }

    public void doFilter(){
        if (adapter == null){
            return;
        }
        adapter.setFilterType(settings.getContentTypeFilter());
        adapter.notifyDataSetChanged();
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
        initView();
    }

    /**
     * The same column count feeds the grid manager and the top-space decoration, so both change
     * together if this is overridden.
     */
    protected int getSpanCount() {
        return 2;
    }
}
