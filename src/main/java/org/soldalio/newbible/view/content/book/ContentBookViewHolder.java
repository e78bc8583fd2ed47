/*
 * Drives a three-level contents browser inside one container: a grid of top-level chapters, a grid
 * of one chapter's sub-chapters, and a grid of one sub-chapter's comments, each level run by its
 * own holder. The level holders report taps back through ContentNavigationHandler, and this class
 * records the chosen chapter id, sub-chapter id and title. Back presses from the toolbar or from
 * the fragment both go through skipBackPressed, which closes the deepest visible level first. The
 * whole container hides only when the root level is on top. Choosing a text hides the container
 * and calls ContentListener.onHideContent with true, while backing out of the root calls it with
 * false.
 */
package org.soldalio.newbible.view.content.book;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.content.ContentListener;

public class ContentBookViewHolder implements ContentNavigationHandler, BaseFragment.NavigationHandler.BackPressedListener {

    @BindView(R.id.toolbarContainer) View toolbarContainer;
    @BindView(R.id.contentRootContainer) View contentRootContainer;
    @BindView(R.id.contentSubChapterContainer) View contentSubChapterContainer;
    @BindView(R.id.contentTextContainer) View contentTextContainer;

    private ContentListener contentListener;
    private View containerView;
    private ToolbarListener toolbarListener;

    private ContentToolbarViewHolder toolbarHolder;
    private ContentRootViewHolder rootViewHolder;
    private ContentSubChapterViewHolder subChapterHolder;
    private ContentTextChapterViewHolder textChapterHolder;
    private long chapterId;
    private long subChapterId;
    private String chapterTitle;

    public ContentBookViewHolder(View containerView, ContentListener contentListener) {
        ButterKnife.bind(this, containerView);
        this.contentListener = contentListener;
        this.containerView = containerView;

        // The toolbar back arrow reuses the same back logic. The boolean that skipBackPressed
        // returns is dropped, because ToolbarListener.onBackClick returns void.
        toolbarListener = this::skipBackPressed;
        toolbarHolder = new ContentToolbarViewHolder(toolbarContainer, toolbarListener);
        rootViewHolder = new ContentRootViewHolder(contentRootContainer, this);
        subChapterHolder = new ContentSubChapterViewHolder(contentSubChapterContainer, this);
        textChapterHolder = new ContentTextChapterViewHolder(contentTextContainer, this);
    }

    public void show() {
        containerView.setVisibility(View.VISIBLE);
        containerView.setBackgroundColor(ColorUtil.getBackgroundColor());
        // Every show starts again at the root level, and the root holder reloads its list each
        // time it is shown.
        rootViewHolder.show();
        subChapterHolder.hide();
        textChapterHolder.hide();
    }

    public void hide() {
        containerView.setVisibility(View.GONE);
        subChapterHolder.hide();
        textChapterHolder.hide();
    }

    @Override
    public void openSubChapterView(long rootId, String title) {
        this.chapterId = rootId;
        this.chapterTitle = title;
        // Any text level left open is closed, so only the newly chosen chapter's sub-chapter level
        // stays visible.
        textChapterHolder.hide();
        subChapterHolder.show(rootId, title);
    }

    @Override
    public void openTextChapterView(long chapterId, String title, long subChapterId) {
        // The chapterId parameter is not stored, so chapterId keeps the value set by
        // openSubChapterView. chapterTitle is overwritten with the sub-chapter's title.
        this.subChapterId = subChapterId;
        this.chapterTitle = title;
        textChapterHolder.show(subChapterId, title);
    }

    @Override
    public void onTextSelect(long subChapterId) {
        hide();
        contentListener.onHideContent(true);
    }

    public boolean isShow() {
        return containerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean skipBackPressed() {
        // Returning false lets the caller run its own default back handling while the browser is
        // hidden.
        if (!isShow()) return false;

        if (textChapterHolder.isShow()) {
            subChapterId = 0;
            textChapterHolder.hide();
            return true;
        }

        // Title and chapter id are cleared whenever the text level was not open, including when
        // the whole container is about to hide.
        chapterTitle = "";
        chapterId = 0;
        if (subChapterHolder.isShow()) {
            subChapterHolder.hide();
            return true;
        }

        hide();
        contentListener.onHideContent(false);
        return true;
    }

    /**
     * Each getter reports only the level that is currently visible. For example, with only the
     * root showing, getChapterId returns 0 even if an earlier chapter id is still stored.
     */
    public long getChapterId() {
        if (!subChapterHolder.isShow())
            return 0;
        return chapterId;
    }
    public long getSubChapterId() {
        if (!textChapterHolder.isShow())
            return 0;
        return subChapterId;
    }
    public String getChapterTitle() {
        if (!isShow())
            return "";
        return chapterTitle;
    }
}
