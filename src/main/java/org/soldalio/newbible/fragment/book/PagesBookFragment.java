/*
 * Pages through the book's comments in a view pager and overlays a table-of-contents panel. The
 * page count comes from CommentsDBService, and each page change updates the toolbar with its root
 * chapter title and posts BookPageSelectedEvent. initActions either resumes the last scroll line
 * from settings or, when opened with arguments from the favorites list, asks the page to open a
 * span. onContentClick shows the contents panel and hands it the back button; the panel's close
 * callback restores the toolbar and drawer, and onSaveInstanceState with postInitContentViewHolder
 * carry the panel's open chapter across recreation.
 */
package org.soldalio.newbible.fragment.book;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.adapter.pager.BookPageFragmentAdapter;
import org.soldalio.newbible.event.BookPageSelectedEvent;
import org.soldalio.newbible.event.OnOpenSpanEvent;
import org.soldalio.newbible.event.OnStartScrollEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.fragment.BasePagesFragment;
import org.soldalio.newbible.fragment.SearchBookFragment;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.service.db.book.CommentsDBService;
import org.soldalio.newbible.view.content.book.ContentBookViewHolder;

public class PagesBookFragment extends BasePagesFragment {

    private CchapterDBService mCchapterDBService;
    private ContentBookViewHolder contentViewHolder;

    public PagesBookFragment() {
        mCchapterDBService = DaoServiceFactory.getInstance().getService(CchapterDBService.class);
    }

    @Override
    protected void initContentViewHolder(View view) {
        // Close callback of the contents panel, reversing onContentClick: toolbar back in OVER
        // mode and visible, drawer unlocked, back handling returned. When the panel closes from a
        // chapter pick, the pager first moves to the new position.
        contentViewHolder = new ContentBookViewHolder(view, fromChapter -> {
            if (fromChapter) {
                moveToNewPosition();
            }
            setToolbarShadowVisibility(true);
            mNavigationHandler.setToolbarMode(BaseFragment.NavigationHandler.ToolbarMode.OVER);
            mToolbar.setVisibility(View.VISIBLE);
            mNavigationHandler.lockDrawer(false);
            mNavigationHandler.setBackPressedListener(null);
        });
    }

    @Override
    protected void postInitContentViewHolder(Bundle savedInstanceState) {
        // Expects a non-null bundle; nothing is restored unless the panel was showing when the
        // state was saved.
        if (!savedInstanceState.getBoolean("contentShowBook", false)) {
            return;
        }

        onContentClick();

        // The back listener is set again after 100 ms; the null check covers the navigation
        // handler having gone away in the meantime.
        new Handler().postDelayed(() -> {
            if (mNavigationHandler != null) {
                mNavigationHandler.setBackPressedListener(getContentBackPressedListener());
            }
        }, 100L);

        long chapterId = savedInstanceState.getLong("contentChapterIdBook", 0);
        // Ids below 1 mean no level was open; the saved default is 0. With chapter 5 and
        // sub-chapter 0, only chapter 5's sub-chapter list is reopened; with a sub-chapter of 12,
        // its text view is also opened.
        if (chapterId < 1) {
            return;
        }
        String chapterTitle = savedInstanceState.getString("contentChapterTitleBook");
        contentViewHolder.openSubChapterView(chapterId, chapterTitle);


        long subChapterId = savedInstanceState.getLong("contentSubChapterIdBook", 0);
        if (subChapterId < 1) {
            return;
        }
        contentViewHolder.openTextChapterView(chapterId, chapterTitle, subChapterId);
    }

    protected BaseFragment.NavigationHandler.BackPressedListener getContentBackPressedListener() {
        return contentViewHolder;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_pages_book;
    }

    @Override
    protected int getOffscreenPageLimit() {
        // Keeps one page on each side of the current one alive in the pager.
        return 1;
    }

    @Override
    protected void initActions() {
        super.initActions();

        // Without arguments the fragment was opened normally, so it resumes the first visible line
        // stored in settings; 0 or less means no saved line and nothing is posted.
        if (getArguments() == null) {
            float lastLineInPage = settings.getFirstVisibleLinePositionBook();
            if (lastLineInPage > 0) {
                getViewPager().postDelayed(() -> EventBus.getDefault().post(new OnStartScrollEvent(lastLineInPage)), 500L);
            }
            return;
        }

        // Missing keys default to 0, so a bundle without a position still opens page 0; only a
        // negative position skips the event.
        final int pageItemPosition = getArguments().getInt("pageItemPosition", 0);
        final int selStart = getArguments().getInt("pageItemSelStart", 0);
        if (pageItemPosition < 0) {
            return;
        }

        // Both events are posted after 500 ms so that the pager's pages exist to receive them.
        getViewPager().postDelayed(() -> EventBus.getDefault().post(new OnOpenSpanEvent(pageItemPosition, selStart)), 500L);

    }

    @Override
    protected void updateTitle() {
        super.updateTitle();
        if (getPagerView() == null) {
            return;
        }
        // The title is the root parent chapter of the page at the current pager index, looked up
        // by that index as a position.
        updateTitle(mCchapterDBService.readRootParentByPosition(getCurrentItem()).getToolbarTitle());
        EventBus.getDefault().post(new BookPageSelectedEvent(getCurrentItem()));
    }

    @Override
    protected int getPageCount() {
        return DaoServiceFactory.getInstance().getService(CommentsDBService.class).getPagesCount();
    }

    @Override
    protected PagerAdapter getAdapter(int pageCount) {
        return new BookPageFragmentAdapter(getChildFragmentManager(), pageCount);
    }

    @Override
    protected void openFavoritesFragment() {
        // Leaving for favorites or search clears the need-to-back mode in settings before the new
        // fragment is opened.
        settings.clearNeedToBackMode();
        mNavigationHandler.openFragment(FolderBookPageFragment.class, true, null);
    }

    @Override
    protected void openSearchFragment() {
        settings.clearNeedToBackMode();
        mNavigationHandler.openFragment(SearchBookFragment.class, true, null);
    }

    @Override
    protected void onContentClick() {
        settings.clearNeedToBackMode();
        setToolbarShadowVisibility(false);
        mNavigationHandler.setToolbarMode(BaseFragment.NavigationHandler.ToolbarMode.OVERLAP);
        mToolbar.setVisibility(View.GONE);
        contentViewHolder.show();
        mNavigationHandler.lockDrawer(true);
        mNavigationHandler.setBackPressedListener(contentViewHolder);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The four keys written here are the ones postInitContentViewHolder reads back.
        outState.putBoolean("contentShowBook", contentViewHolder.isShow());
        outState.putLong("contentChapterIdBook", contentViewHolder.getChapterId());
        outState.putLong("contentSubChapterIdBook", contentViewHolder.getSubChapterId());
        outState.putString("contentChapterTitleBook", contentViewHolder.getChapterTitle());
        super.onSaveInstanceState(outState);
    }
}
