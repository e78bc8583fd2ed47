/*
 * Shows the chapter pager filled from ChapterCache and keeps it in step with audio playback and a
 * contents overlay. Each title update also saves the page position, pauses SoundHelper when it is
 * playing a different page, and records the chapter in LastChaptersService, all on a background
 * thread. A SoundPageListener registered with SoundHelper moves the pager to the page being read,
 * then posts SoundStopPageEvent and SoundNextVerseEvent over EventBus. While the contents overlay
 * (ContentViewHolder) is open it hides the toolbar, locks the drawer and takes back presses; its
 * open state and chapter are saved to and restored from the instance bundle.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.pager.PageFragmentAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.event.HideSelectedEvent;
import org.soldalio.newbible.event.SoundNextVerseEvent;
import org.soldalio.newbible.event.SoundStopPageEvent;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.listener.page.SoundPageListener;
import org.soldalio.newbible.view.content.ContentViewHolder;

public class PagesFragment extends BasePagesFragment {

    /**
     * Created in initContentViewHolder; onContentClick, onSaveInstanceState and
     * postInitContentViewHolder dereference it, so they rely on that having run first.
     */
    private ContentViewHolder contentViewHolder;
    /**
     * Set by initSoundPageListener, either from initListeners or lazily from updateTitle; onResume
     * replays audio position only once it exists.
     */
    private SoundPageListener soundPageListener;

    @Override
    protected int getPageCount() {
        return ChapterCache.getInstance().getPageCount();
    }

    @Override
    protected PagerAdapter getAdapter(int pageCount) {
        return new PageFragmentAdapter(getChildFragmentManager(), pageCount);
    }

    @Override
    protected void initContentViewHolder(View root) {
        // Runs when the overlay closes and undoes what onContentClick set: shadow shown, toolbar
        // mode OVER, toolbar visible, drawer unlocked, back-press listener cleared. When the
        // reader picked another chapter, the pager jumps there first.
        contentViewHolder = new ContentViewHolder(root, (isChapterChanged) -> {
            if (isChapterChanged) {
                moveToNewPosition();
            }
            setToolbarShadowVisibility(true);
            mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);
            mToolbar.setVisibility(View.VISIBLE);
            mNavigationHandler.lockDrawer(false);
            mNavigationHandler.setBackPressedListener(null);
        });
    }

    @Override
    protected void postInitContentViewHolder(Bundle savedInstanceState) {
        // The bundle is read without a null check, so it must be non-null here; with no saved
        // "contentShow" flag nothing is restored.
        if(!savedInstanceState.getBoolean("contentShow", false)) {
            return;
        }

        onContentClick();

        // The back-press listener that onContentClick set is set again 100 ms later.
        // mNavigationHandler is checked because the fragment may have lost it by then.
        new Handler().postDelayed(() -> {
            if(mNavigationHandler != null) {
                mNavigationHandler.setBackPressedListener(getContentBackPressedListener());
            }
        }, 100);

        // Restore goes deeper one level at a time. A chapter id below 1 leaves only the top-level
        // contents open. Otherwise the sub-chapter view opens, and only a chapter number of 1 or
        // more also opens the text view; id 5 with number 0 stops at the sub-chapter view.
        long contentChapterId = savedInstanceState.getLong("contentChapterId", 0);
        if(contentChapterId < 1) return;
        String contentTitle = savedInstanceState.getString("contentChapterTitle");
        contentViewHolder.openSubChapterView(contentChapterId, contentTitle);

        int chapterNum = savedInstanceState.getInt("contentChapterNum", 0);
        if(chapterNum < 1) return;
        contentViewHolder.openTextChapterView(contentChapterId, contentTitle, chapterNum);
    }

    /**
     * The holder itself is the listener, so back presses close or step back inside the overlay.
     */
    protected BaseFragment.NavigationHandler.BackPressedListener getContentBackPressedListener() {
        return contentViewHolder;
    }

    @Override
    protected void openFavoritesFragment() {
        settings.clearNeedToBackMode();
        mNavigationHandler.openFragment(FoldersListFragment.class, true, null);
    }

    @Override
    protected void openSearchFragment() {
        settings.clearNeedToBackMode();
        mNavigationHandler.openFragment(SearchFragment.class, true, null);
    }

    @Override
    protected void initListeners() {
        initSoundPageListener();
        super.initListeners();
    }

    @Override
    protected void updateTitle() {
        super.updateTitle();
        // Without a pager only the base title is updated.
        if (getPagerView() == null) {
            return;
        }

        // The title is the chapter title plus its number; a chapter titled X with number 3 shows
        // "X 3".
        Chapter chapter = ChapterCache.getInstance().getByPagePosition(getCurrentItem());
        if (chapter != null) {
            updateTitle(chapter.getTitle() + " " + chapter.getNum());
        }

        // Covers updateTitle being called before initListeners has created the listener.
        if (soundPageListener == null) {
            initSoundPageListener();
        }
        // Read on the UI thread, since the background thread below must not touch the pager.
        int currentItem = getCurrentItem();

        // A new thread starts on every title update. It saves the position, pauses audio when
        // SoundHelper's page differs from the page shown, and records the chapter id as recently
        // read.
        new Thread(() -> {
            savePagePosition();

            if (SoundHelper.getInstance().getCurrentPage() != currentItem) {
                SoundHelper.getInstance().pause();
            }

            if (chapter != null) {
                LastChaptersService.getInstance().putChapterID(chapter.getId());
            }

            System.gc();
        }).start();
    }

    private void initSoundPageListener() {
        // The callback may come from a non-UI thread, so it hops to the UI thread. It is dropped
        // once the fragment has no activity.
        soundPageListener = (int newPage, int newPosition) -> {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> onNextSoundPageUiThread(newPage, newPosition));
        };
        // Registration with SoundHelper is held back 1500 ms through the pager's message queue.
        pagesViewPager.postDelayed(() -> SoundHelper.getInstance().setSoundPageListener(soundPageListener), 1500);
    }

    private void onNextSoundPageUiThread(int newPage, int position) {
        // Clamped to the last page: with 50 pages, a page of 52 becomes 49. The unclamped page
        // still goes into SoundNextVerseEvent.
        int nextPosition = newPage;
        nextPosition = Math.min(getPageCount() - 1, nextPosition);
        int finalNextPosition = nextPosition;

        int currentPage = getCurrentItem();

        boolean newPageFlag = false;
        // Only a real page change holds the power-manager lock and scrolls the pager, after 200
        // ms.
        if (finalNextPosition != currentPage) {
            newPageFlag = true;
            setLockPowerManagerState(true);
            pagesViewPager.postDelayed(() -> setCurrentPosition(finalNextPosition), 200);
        }

        boolean finalIsNewPage = newPageFlag;

        // Runs at 500 ms, after the 200 ms scroll. It stops audio marks on the old page when the
        // page changed, sends the verse position with the new-page flag, and releases the lock.
        // All of this is skipped when the adapter is empty.
        pagesViewPager.postDelayed(() -> {
            if (isEmptyAdapter()) return;

            if (finalNextPosition != currentPage) {
                EventBus.getDefault().post(new SoundStopPageEvent(currentPage));
            }

            EventBus.getDefault().post(new SoundNextVerseEvent(position, newPage, finalIsNewPage));
            setLockPowerManagerState(false);
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays SoundHelper's current page and position so the pager catches up with audio that
        // moved on while the fragment was paused.
        if (SoundHelper.getInstance().isPlay() && soundPageListener != null) {
            soundPageListener.onNextSoundPage(
                    SoundHelper.getInstance().getCurrentPage(),
                    SoundHelper.getInstance().getCurrentPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawerOpenedEvent event) {
        // Opening the drawer sends HideSelectedEvent for the current page, so that page can clear
        // its selection.
        if (pagesViewPager == null || pagesViewPager.getCurrentItem() < 0) {
            return;
        }
        EventBus.getDefault().post(new HideSelectedEvent(pagesViewPager.getCurrentItem()));
    }

    @Override
    protected void onContentClick() {
        // The mirror image of the close callback in initContentViewHolder: shadow off, toolbar
        // mode OVERLAP and hidden, overlay shown, drawer locked, back presses sent to the overlay.
        settings.clearNeedToBackMode();
        setToolbarShadowVisibility(false);
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mToolbar.setVisibility(View.GONE);
        contentViewHolder.show();
        mNavigationHandler.lockDrawer(true);
        mNavigationHandler.setBackPressedListener(contentViewHolder);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match the ones read in postInitContentViewHolder.
        outState.putBoolean("contentShow", contentViewHolder.isShow());
        outState.putLong("contentChapterId", contentViewHolder.getChapterId());
        outState.putInt("contentChapterNum", contentViewHolder.getChapterNum());
        outState.putString("contentChapterTitle", contentViewHolder.getChapterTitle());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getOffscreenPageLimit() {
        // Keeps three pages on each side of the current one alive.
        return 3;
    }

}
