/*
 * Shows the second level of the contents browser: the children of one chapter, queried by root id
 * from CchapterDBService, in a six-column grid under the chapter's title. show records the chapter
 * id and title, installs an empty adapter and starts the query. A result is applied only if it
 * still belongs to the current chapter. Tapping a child passes the current chapter id, the child's
 * title and the child's id to openTextChapterView.
 */
package org.soldalio.newbible.view.content.book;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.book.ContentSubBookAdapter;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

class ContentSubChapterViewHolder {

    @BindView(R.id.divider) View divider;
    @BindView(R.id.titleTextView) TextView titleTextView;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private ContentNavigationHandler navigationHandler;
    private ContentSubBookAdapter adapter;
    private View rootView;

    protected long chapterId;
    protected String chapterTitle;

    public ContentSubChapterViewHolder(View rootView, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        this.navigationHandler = navigationHandler;
        // The divider colour is chosen from day or night mode only at construction.
        divider.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n);
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, ScreenUtil.getDimenPixelSize(R.dimen.indent_xsmall), getSpanCount());
    }

    private Context getContext() {
        return rootView.getContext();
    }

    public void show(long id, String title) {
        rootView.setBackgroundColor(ColorUtil.getBackgroundColor());
        chapterId = id;
        chapterTitle = title;
        rootView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter exists before the query starts, so updateList always has an adapter to fill.
        // The grid stays empty until the result arrives.
        initRecyclerView();
        loadModels(id);
        setTitle(title);
    }

    private void loadModels(long rootId) {
        DaoServiceFactory.getInstance().getService(CchapterDBService.class).getCchapterListByRootIdObservable(rootId)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(list -> {
                    // Drops stale results. For example, if show(5) is followed by show(9) before
                    // the first query returns, the list for root 5 arrives while chapterId is 9
                    // and is ignored.
                    if (rootId == chapterId) {
                        updateList(list);
                    }
                });
    }

    private void initRecyclerView() {
        adapter = new ContentSubBookAdapter(this::onItemClick);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        recyclerView.setAdapter(adapter);
    }

    private void updateList(List<Cchapter> list) {
        if (adapter != null) {
            adapter.setItemsList(list);
            adapter.notifyDataSetChanged();
        }
    }

    protected void setTitle(String title) {
        // titleTextView becomes null after unbind, so setting the title is then skipped.
        if (titleTextView == null) return;
        titleTextView.setText(title);
    }

    protected void onItemClick(int position) {
        Cchapter model = adapter.getModel(position);
        if (model == null) return;

        // The chapter id sent is the one from the latest show, not one stored with the model.
        navigationHandler.openTextChapterView(chapterId, model.getTitle(), model.getId());
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Six columns, used by both the grid and the top-space decoration.
     */
    protected int getSpanCount() {
        return 6;
    }
}
