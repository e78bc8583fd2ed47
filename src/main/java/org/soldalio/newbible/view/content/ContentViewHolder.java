/*
 * Coordinates the content screen: it owns the toolbar holder and three nested levels, a root list,
 * a sub-chapter view and a text chapter grid, each in its own container, and serves as their
 * ContentNavigationHandler. Opening a level shows it and switches the toolbar from the filter
 * group to the title. skipBackPressed unwinds one level per call; from the root it hides
 * everything and tells the ContentListener. The getters return the chapter id, number and title
 * kept here only while the container is visible.
 */
package org.soldalio.newbible.view.content;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.util.ColorUtil;

public class ContentViewHolder implements ContentNavigationHandler, BaseFragment.NavigationHandler.BackPressedListener {

    @BindView(R.id.toolbarContainer)
    View toolbarContainer;
    @BindView(R.id.contentRootContainer)
    View contentRootContainer;
    @BindView(R.id.contentSubChapterContainer)
    View contentSubChapterContainer;
    @BindView(R.id.contentTextContainer)
    View contentTextContainer;

    private ContentListener contentListener;
    private ToolbarListener toolbarListener;

    private View containerView;

    private ContentToolbarViewHolder toolbarHolder;

    private ContentRootViewHolder rootViewHolder;
    private ContentSubChapterViewHolder subChapterHolder;
    private ContentTextChapterViewHolder textChapterHolder;

    private long chapterId;
    private int chapterNum;
    private String chapterTitle;

    public ContentViewHolder(View view, ContentListener contentListener) {

        ButterKnife.bind(this, view);
        this.contentListener = contentListener;

        containerView = view;

        // The listener must exist before the toolbar holder is built, because the holder stores it
        // in its constructor.
        initToolbarListener();

        toolbarHolder = new ContentToolbarViewHolder(toolbarContainer, toolbarListener);
        rootViewHolder = new ContentRootViewHolder(contentRootContainer, this);
        subChapterHolder = new ContentSubChapterViewHolder(contentSubChapterContainer, this);
        textChapterHolder = new ContentTextChapterViewHolder(contentTextContainer, this);

        // Starts at the root level, with the filter group shown and search closed.
        toolbarHolder.setBookFilter(true);
        toolbarHolder.closeSearch();
    }

    private void initToolbarListener() {
        // The toolbar's back button takes the same path as a system back press, a filter change
        // refilters the root list, and a chapter picked in search opens its sub-chapter view.
        toolbarListener = new ToolbarListener() {
            @Override
            public void onBackClick() {
                skipBackPressed();
            }

            @Override
            public void onFilterChange() {
                rootViewHolder.doFilter();
            }

            @Override
            public void onChapterSelect(long id, String title) {
                openSubChapterView(id, title);
            }
        };
    }

    public void show() {
        containerView.setVisibility(View.VISIBLE);
        containerView.setBackgroundColor(ColorUtil.getBackgroundColor());

        rootViewHolder.show();

        // closeSearch reapplies the previous bookFilter state, and setBookFilter(true) then
        // switches to the root level's filter group.
        toolbarHolder.closeSearch();
        toolbarHolder.setBookFilter(true);

        subChapterHolder.hide();
        textChapterHolder.hide();
    }

    public void hide() {
        containerView.setVisibility(View.GONE);

        subChapterHolder.hide();
        textChapterHolder.hide();
    }

    @Override
    public void setToolbarTitle(int resTitle) {
        toolbarHolder.setToolbarTitle(resTitle);
    }

    @Override
    public void openSubChapterView(long chapterId, String chapterTitle) {
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;

        textChapterHolder.hide();

        subChapterHolder.show(chapterId, chapterTitle);
        toolbarHolder.setBookFilter(false);
        toolbarHolder.closeSearch();
    }

    @Override
    public void openTextChapterView(long chapterId, String chapterTitle, int chapterNum) {
        this.chapterNum = chapterNum;

        // For example, title "John" with chapterNum 3 becomes "John 3".
        chapterTitle += " " + Integer.toString(chapterNum);

        textChapterHolder.show(chapterId, chapterNum, chapterTitle);
        toolbarHolder.setBookFilter(false);
        toolbarHolder.closeSearch();
    }

    @Override
    public void onTextSelect() {
        // true tells the listener a text was chosen; leaving from the root in skipBackPressed
        // passes false.
        hide();
        contentListener.onHideContent(true);
    }

    public boolean isShow() {
        return containerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean skipBackPressed() {
        // Returns false while hidden, so the caller handles the back press itself.
        if (!isShow()) {
            return false;
        }

        // From the text grid only the grid is closed; the chapter id and title stay because the
        // sub-chapter level is still open.
        if (textChapterHolder.isShow()) {
            chapterNum = 0;
            textChapterHolder.hide();
            subChapterHolder.updateToolbarTitle();
            return true;
        }

        // Leaving the sub-chapter or root level puts the toolbar back in filter mode and clears
        // the chosen chapter.
        toolbarHolder.closeSearch();
        toolbarHolder.setBookFilter(true);
        chapterId = 0;
        chapterTitle = "";

        if (subChapterHolder.isShow()) {
            subChapterHolder.hide();
            return true;
        }

        // Already at the root level, so the whole content screen closes.
        hide();
        contentListener.onHideContent(false);

        return true;
    }

    public long getChapterId() {
        // While hidden, the getters report 0 or "" whatever the fields hold.
        if (!isShow()) {
            return 0;
        }
        return chapterId;
    }

    public int getChapterNum() {
        if (!isShow()) {
            return 0;
        }
        return chapterNum;
    }

    public String getChapterTitle() {
        if (!isShow()) {
            return "";
        }
        return chapterTitle;
    }

}
