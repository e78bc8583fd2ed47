/*
 * Shows the top level of the contents browser as a two-column grid of the chapters stored under
 * root id 0 in CchapterDBService. The list is requested in the constructor and again on every
 * show; each request first empties the recycler view and then installs a new adapter when the
 * result arrives. Tapping an item passes that chapter's id and title to openSubChapterView.
 */
package org.soldalio.newbible.view.content.book;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.book.ContentRootBookAdapter;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;

class ContentRootViewHolder {
    @BindView(R.id.contentsRootRecyclerView) RecyclerView contentsRootRecyclerView;

    private ContentNavigationHandler navigationHandler;
    private ContentRootBookAdapter adapter;
    private View rootView;

    public ContentRootViewHolder(View rootView, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, rootView);
        this.navigationHandler = navigationHandler;
        this.rootView = rootView;
        initView();
        // The spacing decoration is added once, here, whereas initView runs on every show.
        BaseRecyclerViewAdapter.addTopSpaceDecoration(contentsRootRecyclerView, ScreenUtil.getDimenPixelSize(R.dimen.indent_large), getSpanCount());
    }

    private Context getContext() {
        return rootView.getContext();
    }

    private void initView() {
        contentsRootRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        // Clearing the adapter keeps the previous list off screen until the new query returns.
        contentsRootRecyclerView.setAdapter(null);
        // Root id 0 selects the top-level chapters. The query runs on the schedulers from
        // RxUtil.applyNetSchedulers, and its result goes to initRecyclerView.
        DaoServiceFactory.getInstance().getService(CchapterDBService.class).getCchapterListByRootIdObservable(0)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::initRecyclerView);

    }

    private void initRecyclerView(List<Cchapter> list) {
        // Each loaded list gets a new adapter whose clicks are routed to onItemClick.
        adapter = new ContentRootBookAdapter(list, this::onItemClick);
        contentsRootRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    protected void onItemClick(int position) {
        Cchapter cchapter = adapter.getModel(position);
        // A position with no model is ignored, and no navigation happens.
        if (cchapter == null) return;

        navigationHandler.openSubChapterView(cchapter.getId(), cchapter.getTitle());
    }

    /**
     * The same span count sizes both the grid and the top-space decoration, so the two stay in
     * step.
     */
    protected int getSpanCount() {
        return 2;
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
        initView();
    }
}
