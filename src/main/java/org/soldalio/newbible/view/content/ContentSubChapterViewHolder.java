/*
 * Shows the page list for one chapter. show records the chapter id and title, sets the background,
 * toolbar title and heading, installs a six-column grid with a new adapter, and loads the
 * chapter's page numbers asynchronously. The results are applied only if the holder still shows
 * the chapter they were requested for. Tapping a page starts loading that page's models and asks
 * the navigation handler to open the text view at that page.
 */
package org.soldalio.newbible.view.content;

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
import org.soldalio.newbible.adapter.recycler.ContentSubAdapter;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

class ContentSubChapterViewHolder {


    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    /**
     * The current chapter: the load callback reads it to discard stale results, and onItemClick
     * uses it.
     */
    protected long chapterId;
    protected String chapterTitle;
    private ContentSubAdapter adapter;
    private View rootView;
    private ContentNavigationHandler navigationHandler;

    public ContentSubChapterViewHolder(View rootView, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, rootView);

        this.rootView = rootView;
        this.navigationHandler = navigationHandler;
        // The divider colour follows day or night mode as set at construction.
        divider.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n);

        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, ScreenUtil.getDimenPixelSize(R.dimen.indent_xsmall), getSpanCount());
    }

    private Context getContext() {
        return rootView.getContext();
    }

    public void show(long chapterId, String chapterTitle) {
        rootView.setBackgroundColor(ColorUtil.getBackgroundColor());
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        rootView.setVisibility(View.VISIBLE);
        updateToolbarTitle();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is created on every show, so the previous chapter's pages disappear until
        // the new list arrives.
        initRecyclerView();
        loadModels(chapterId);
        setTitle(chapterTitle);
    }

    public void updateToolbarTitle() {
        navigationHandler.setToolbarTitle(R.string.contents_title_chapters);
    }

    /**
     * The lambda compares the requested chapterId with the field and discards a result that
     * arrives after show was called for another chapter, for example a slow load for chapter 5
     * that finishes after switching to chapter 7.
     */
    private void loadModels(long chapterId) {
        DaoServiceFactory.getInstance().getService(TextDBService.class)
                .getChapterTextListObservable(chapterId)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(list -> {
                    if (chapterId == this.chapterId) {
                        updateList(list);
                    }
                });
    }

    private void initRecyclerView() {
        adapter = new ContentSubAdapter(this::onItemClick);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        recyclerView.setAdapter(adapter);
    }

    private void updateList(List<Integer> list) {
        // The adapter is null only before the first show.
        if (adapter == null) {
            return;
        }

        adapter.setItemsList(list);
        adapter.notifyDataSetChanged();

    }

    protected void setTitle(String title) {
        if (titleTextView == null) {
            return;
        }

        titleTextView.setText(title);
    }

    /**
     * pageNumber is the adapter's item at the tapped position. Page loading is requested before
     * the navigation handler is asked to open the text view.
     */
    protected void onItemClick(int position) {
        final int pageNumber = adapter.getModel(position);
        TextDataService.doLoadPageModels(chapterId, pageNumber);
        navigationHandler.openTextChapterView(chapterId, chapterTitle, pageNumber);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
     */
    public boolean isShow() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Six columns, used by both the grid manager and the top-space decoration.
     */
    protected int getSpanCount() {
        return 6;
    }

}
