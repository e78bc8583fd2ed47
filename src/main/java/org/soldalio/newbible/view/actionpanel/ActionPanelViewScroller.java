/*
 * Floating action panel for a selected text row that turns taps on color swatches, bookmark,
 * underline, note, clear and selection buttons into ActionPanelListener calls. Each call carries
 * the current position, the chosen start/end range and the server id of the selected folder. The
 * panel runs in one of four modes: MINI and HIDE show only a launcher button, FULL shows the
 * editing rows, and REMOVE shows a single remove-span button. Each show pass rebuilds the layout
 * for the current mode from shared state: textModel, the selection range, lastColor and
 * selectActionType. setActionPanelListener has to run before the panel is shown or tapped, because
 * it creates the folder holder and the swatches, and nearly every path calls the listener.
 */
package org.soldalio.newbible.view.actionpanel;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;
import java.util.TreeSet;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.BibleBookLinksDialog;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.dialog.TextSelectableDialog;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextSpanType;
import org.soldalio.newbible.model.book.BookSpanType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.book.CommentsDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.actionpanel.holder.PanelActionFolderHolder;

public class ActionPanelViewScroller extends PanelViewScroller {


    /**
     * Collapsed launcher shown in MINI and HIDE modes; tapping it switches the panel to FULL.
     */
    @BindView(R.id.actionButton)
    View actionButton;
    @BindView(R.id.actionPanelContainer)
    View actionPanelContainer;
    @BindView(R.id.panelBodyView)
    CardView panelBodyView;
    @BindView(R.id.folderPanel)
    View folderPanel;

    @BindView(R.id.colorPanelView)
    LinearLayout colorPanelView;
    @BindView(R.id.colorPanel2View)
    LinearLayout colorPanel2View;
    @BindView(R.id.offView)
    View offView;
    @BindView(R.id.noteView)
    View noteView;
    @BindView(R.id.bookmarkView)
    View bookmarkView;
    @BindView(R.id.underlineView)
    View underlineView;
    @BindView(R.id.selectableView)
    View selectableView;
    @BindView(R.id.noteImageView)
    ImageView noteImageView;
    @BindView(R.id.bookmarkImageView)
    ImageView bookmarkImageView;
    @BindView(R.id.underlineImageView)
    ImageView underlineImageView;
    @BindView(R.id.actionContainer)
    View actionContainer;

    @BindView(R.id.removeSpanView)
    View removeSpanView;
    /**
     * Full-size tap catcher behind the panel, enabled only while the panel is visible in FULL or
     * REMOVE mode.
     */
    @BindView(R.id.clickableBgContainer)
    View clickableBgContainer;
    @BindView(R.id.removeSpanTextView)
    TextView removeSpanTextView;
    /**
     * Folder dropdown filled from the holder's spinner callback and closed again by a folder tap,
     * a new-folder click, a background tap or the next show.
     */
    @BindView(R.id.foldersSelectPanelContainer)
    RelativeLayout foldersSelectPanelContainer;
    @BindView(R.id.foldersSelectPanelScrollView)
    ScrollView foldersSelectPanelScrollView;
    @BindView(R.id.foldersSelectPanel)
    LinearLayout foldersSelectPanel;

    @BindView(R.id.removeSpanViewPanel)
    View removeSpanViewPanel;
    @BindView(R.id.editPanelView)
    View editPanelView;
    @BindView(R.id.bookLinksPanel)
    View bookLinksPanel;
    @BindView(R.id.bookLinksView)
    View bookLinksView;

    @BindView(R.id.selectableViewContainer)
    View selectableViewContainer;

    @BindView(R.id.selectableContainer)
    View selectableContainer;
     private ActionPanelListener panelListener;
    /**
     * Character range picked in the selection dialog; both values are 0 after a plain show, and
     * isSelectableMode treats the range as active only when both are positive.
     */
    private int startPosition;
    private int endPosition;
    /**
     * Action type whose icon is drawn as active; cleared on every show pass.
     */
    private ActionType selectActionType;
    /**
     * Last chosen swatch color; a COLOR save through the folder picker is dropped while it is
     * null.
     */
    private ColorUtil.ActionColor lastColor;
    /**
     * Created in setActionPanelListener and null until a listener is set.
     */
    private PanelActionFolderHolder panelActionFolderHolder;
    private Settings settings = Settings.getInstance();
    private BookActionPanelBottomListener bottomListener;
    /**
     * Row used for the selection dialog and the book-links lookup, kept apart from textModel,
     * which drives the icon states.
     */
    private Text selectTextModel;

    /**
     * When true, show() leaves the view's own visibility unchanged.
     */
    private boolean hideMode = false;
    private boolean hideSelectableContainer = false;
    private Text textModel;
    /**
     * Ranks handed to showAdd; it stays null until then, and getSelectedVerses returns an empty
     * set in that case.
     */
    private TreeSet<Integer> selectedSet;


    public ActionPanelViewScroller(Context context) {
        super(context);
    }

    public ActionPanelViewScroller(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionPanelViewScroller(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHideMode(boolean hideMode) {
        this.hideMode = hideMode;
    }

    /**
     * All three containers start hidden; the mode-specific layout is applied later by
     * prepareShowModeView.
     */
    @Override
    public void setViewsToUse(@LayoutRes int layout) {
        super.setViewsToUse(layout);
        actionButton.setVisibility(View.GONE);
        actionPanelContainer.setVisibility(View.GONE);
        actionContainer.setVisibility(View.GONE);
        actionButton.setOnClickListener(view -> {
            // The mode is set before prepareShowModeView runs so that the switch takes the FULL
            // branch.
            setActionMode(ActionMode.FULL);
            prepareShowModeView();
            panelListener.onHideCursors();
        });

        // Applies a flag that may have been set before the views were bound.
        if (hideSelectableContainer) {
            hideSelectableContainer();
        }
    }


    /**
     * Only stores the color; the selector marks are redrawn on the next updateColorSelectors pass.
     */
    public void updateSelectColor(ColorUtil.ActionColor lastColor) {
        this.lastColor = lastColor;
    }

    public void setSelectTextModel(Text selectTextModel) {
        this.selectTextModel = selectTextModel;
    }

    /**
     * Stores the range, then re-runs show at the current position with boolShow false. That false
     * is what ends the loop: show with true calls back here with 0, 0, and this call re-enters
     * show without a further reset.
     */
    public void updateSelectionPositions(int startPosition, int endPosition) {
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        if (textModel == null) {
            textModel = new Text();
        }

        show(currentPosition, textModel, false);
    }

    /**
     * Keeps the selected ranks for the book-links lookup and opens the panel collapsed in MINI
     * mode.
     */
    public void showAdd(int index, Text text, TreeSet<Integer> selectedSet) {
        this.selectedSet = selectedSet;
        setActionMode(ActionMode.MINI);
        this.show(index, text);
    }


    /**
     * Passing true resets the selection range to 0, 0 for the new row.
     */
    public void show(int index, Text text) {
        show(index, text, true);
    }


    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }


    /**
     * Lays out the panel for actionMode. MINI and HIDE collapse to the launcher, tell the listener
     * full mode is hidden, and bring back the optional bottom panel.
     */
    private void prepareShowModeView() {
        switch (actionMode) {
            case FULL: {
                prepareFullShowModeView();
                break;
            }
            case MINI:
            case HIDE: {
                actionButton.setVisibility(View.VISIBLE);
                actionPanelContainer.setVisibility(View.GONE);
                actionContainer.setVisibility(View.GONE);
                panelListener.onHideFullMode();
                if (bottomListener != null) {
                    bottomListener.showBottomPanel();
                }
                break;
            }
            case REMOVE:
                prepareRemoveShowModeView();
                break;
        }

    }


    /**
     * Expands the editing rows, redraws icons and swatches, and hides the optional bottom panel
     * while full mode is on.
     */
    private void prepareFullShowModeView() {
        actionButton.setVisibility(View.GONE);
        actionPanelContainer.setVisibility(View.VISIBLE);
        actionContainer.setVisibility(View.VISIBLE);
        showFullActionMode();
        panelListener.onShowFullMode();
        updateColorSelectors();
        if (bottomListener != null) {
            bottomListener.hideBottomPanel();
        }
    }

    /**
     * REMOVE shows only the remove-span row; the edit, color and selection rows are hidden, and
     * the listener is told full mode is off.
     */
    private void prepareRemoveShowModeView() {
        actionButton.setVisibility(View.GONE);
        actionContainer.setVisibility(View.VISIBLE);
        actionPanelContainer.setVisibility(View.VISIBLE);
        removeSpanViewPanel.setVisibility(View.VISIBLE);
        editPanelView.setVisibility(View.GONE);
        colorPanelView.setVisibility(View.GONE);
        colorPanel2View.setVisibility(View.GONE);
        selectableViewContainer.setVisibility(View.GONE);
        panelListener.onHideFullMode();
        if (bottomListener != null) {
            bottomListener.hideBottomPanel();
        }
    }


    /**
     * The layout is prepared twice. The first pass runs before the new model is stored, and the
     * second runs after textModel, selectActionType, the position and the range are updated, so
     * the FULL icons and swatches match the new row. With boolShow true, the nested call through
     * updateSelectionPositions(0, 0) runs this whole sequence once more with false.
     */
    public void show(int index, Text paragraphModel, boolean boolShow) {
        foldersSelectPanelContainer.setVisibility(View.GONE);
        if (!hideMode) {
            setVisibility(View.VISIBLE);
        }
        prepareShowModeView();
        this.textModel = paragraphModel;
        selectActionType = null;
        onUpdateItemPosition(index);
        if (boolShow) {
            updateSelectionPositions(0, 0);
        }
        prepareShowModeView();
        updateAndHandlePosition();
        if (hideSelectableContainer) {
            hideSelectableContainer();
        }
    }

    /**
     * Colors the card and both swatch rows for day or night mode, refreshes position and icons,
     * resets the folder holder, and shows the editing rows.
     */
    private void showFullActionMode() {

        int panelColor = settings.isDayMode() ? R.color.page_action_panel_background : R.color.page_action_panel_background_n;

        panelBodyView.setCardBackgroundColor(ContextCompat.getColor(getContext(), panelColor));
        colorPanelView.setBackgroundResource(panelColor);
        colorPanel2View.setBackgroundResource(panelColor);
        updateAndHandlePosition();
        updateIconsState();
        panelActionFolderHolder.show(null);
        removeSpanViewPanel.setVisibility(View.GONE);
        editPanelView.setVisibility(View.VISIBLE);
        colorPanelView.setVisibility(View.VISIBLE);
        colorPanel2View.setVisibility(View.VISIBLE);
        selectableViewContainer.setVisibility(View.VISIBLE);
        ColorUtil.getInstance().prepareIconMode(offView, getIconStateColor());


        // The links panel appears only when the service reports links for this chapter and
        // selected verses; a commentary page selects no verse. Opening the dialog also closes the
        // action panel.
        TreeSet<Integer> selectedVerses = selectTextModel != null ? getSelectedVerses() : new TreeSet<>();
        bookLinksPanel.setVisibility(selectTextModel != null && CommentsDBService.isBibleBookLinks(selectTextModel.getChapter_id(), selectTextModel.getChapter_num(), selectedVerses)
                ? View.VISIBLE : View.GONE);
        // The dialog gets the same verse set that decided the panel's visibility, computed when
        // full mode was opened.
        bookLinksView.setOnClickListener(v -> {
            BibleBookLinksDialog.show(getContext(), selectTextModel.getChapter_id(), selectTextModel.getChapter_num(), selectedVerses);
            panelListener.onActionCancel();
        });
    }

    /**
     * The verse numbers of the selected rows: selectedSet holds ranks, which count headings too,
     * while the commentary links are matched on verse numbers.
     */
    private TreeSet<Integer> getSelectedVerses() {
        // Maps the selected ranks to verse numbers by loading every row of the selected chapter
        // and keeping verse rows whose rank is selected.
        TreeSet<Integer> verses = new TreeSet<>();
        if (selectedSet == null) {
            return verses;
        }
        // Worked example: selectedSet {3, 4} on a page with a heading at rank 1 and verses at
        // ranks 2, 3 and 4 numbered 1, 2 and 3 gives the verses {2, 3}.
        for (Text text : DaoServiceFactory.getInstance().getService(TextDBService.class)
                .getPageModels(selectTextModel.getChapter_id(), selectTextModel.getChapter_num())) {
            if (text.isVerse() && selectedSet.contains(text.getRank())) {
                verses.add(text.getPosition());
            }
        }
        return verses;
    }

    /**
     * Refreshes icons and swatch marks for a changed model without running a show pass.
     */
    public void updateModel(Text textModel) {
        this.textModel = textModel;
        updateIconsState();
        updateColorSelectors();
    }

    private int getIconStateColor() {
        return settings.isDayMode() ? R.color.page_action_panel_button : R.color.page_action_panel_button_n;
    }

    /**
     * Each icon starts at the idle color, turns to the "select" color when the row already has
     * that mark, and turns to the "active" color when it is the chosen action type. A bookmarked
     * row with BOOKMARK chosen therefore shows the bookmark active, and the other icons idle
     * unless marked.
     */
    private void updateIconsState() {

        int selectNote = getIconStateColor();
        int selectBook = selectNote;
        int selectUnderline = selectNote;

        if (textModel != null) {
            if (textModel.isNote()) {
                selectNote = R.color.page_action_panel_select;
            }
            if (textModel.isBookmark()) {
                selectBook = R.color.page_action_panel_select;
            }
            if (textModel.isUnderline()) {
                selectUnderline = R.color.page_action_panel_select;
            }
        }
        if (selectActionType != null) {
            if (selectActionType == ActionType.NOTE) {
                selectNote = R.color.page_action_panel_active;
            }
            if (selectActionType == ActionType.BOOKMARK) {
                selectBook = R.color.page_action_panel_active;
            }
            if (selectActionType == ActionType.UNDERLINE) {
                selectUnderline = R.color.page_action_panel_active;
            }
        }

        ColorUtil.getInstance().setColorState(noteImageView, selectNote);
        ColorUtil.getInstance().setColorState(bookmarkImageView, selectBook);
        ColorUtil.getInstance().setColorState(underlineImageView, selectUnderline);
    }


    private void updateColorPanel2Size() {
    }

    public void setBottomListener(BookActionPanelBottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    /**
     * A null listener also drops the folder holder. Otherwise a new holder is built on
     * folderPanel: its save callback goes to onSaveSelectFolder, its cancel callback goes straight
     * to the listener, a new-folder click closes the dropdown, and a spinner tap fills the
     * dropdown.
     */
    public void setActionPanelListener(ActionPanelListener actionPanelListener) {
        this.panelListener = actionPanelListener;
        if (actionPanelListener == null) {
            panelActionFolderHolder = null;
        } else {
            this.panelActionFolderHolder = new PanelActionFolderHolder(folderPanel, new PanelActionFolderHolder.PanelActionFolderListener() {
                @Override
                public void onSaveSelect(ActionType type, long folderServerId) {
                    ActionPanelViewScroller.this.onSaveSelectFolder(type, folderServerId);
                }

                @Override
                public void onCancelFolderPanel() {
                    // Uses the listener captured as the parameter, not the field.
                    actionPanelListener.onActionCancel();
                }

                @Override
                public void onNewFolderClick() {

                    foldersSelectPanelContainer.setVisibility(GONE);
                }

                @Override
                public void onPanelSpinnerClick(List<Folder> folderList) {
                    onPanelSpinnerClickEvent(folderList);
                }
            });
            // prepareColorPanel appends swatches, so the color rows gain a full set each time a
            // non-null listener is set.
            prepareColorPanel();
        }
    }

    /**
     * Row i shows folder i's title, and tapping it passes that folder's server id to
     * onSelectFolder. This depends on prepareFoldersViews leaving at least as many rows as
     * folders.
     */
    private void onPanelSpinnerClickEvent(List<Folder> folderList) {
        prepareFoldersViews(folderList);
        for (int i = 0; i < folderList.size(); i++) {
            View view = foldersSelectPanel.getChildAt(i);
            view.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.titleTextView)).setText(folderList.get(i).getTitle());
            view.setClickable(true);
            long serverFolderId = folderList.get(i).getServer_id();
            view.setOnClickListener(v -> onSelectFolder(serverFolderId));
        }
    }

    /**
     * The row pool only grows: with 2 rows and 4 folders two rows are inflated, while with 5 rows
     * and 3 folders none are. Every row is then hidden, so rows beyond the list stay hidden after
     * the caller reveals the first ones.
     */
    private void prepareFoldersViews(List<Folder> folderList) {
        foldersSelectPanelScrollView.setBackgroundResource(R.color.page_action_panel_folders_background);
        foldersSelectPanelContainer.setVisibility(View.VISIBLE);
        if (foldersSelectPanel.getChildCount() < folderList.size()) {
            for (int i = foldersSelectPanel.getChildCount(); i < folderList.size(); i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_folder_action_panel_view, this, false);
                int tintColorRes = Settings.getInstance().isDayMode() ? R.color.page_action_panel_spinner : R.color.page_action_panel_spinner_n;
                ColorUtil.getInstance().prepareTextMode(view, tintColorRes);
                foldersSelectPanel.addView(view);
            }
        }
        for (int i = 0; i < foldersSelectPanel.getChildCount(); i++) {
            View view = foldersSelectPanel.getChildAt(i);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every mode change and reads the view's visibility at that moment. A background tap
     * in REMOVE cancels the panel. In FULL it first closes an open folder dropdown and cancels
     * only when no dropdown is open.
     */
    private void updateBackgroundClickListener() {

        if (getVisibility() == View.VISIBLE && (actionMode == ActionMode.FULL || actionMode == ActionMode.REMOVE)) {
            clickableBgContainer.setVisibility(View.VISIBLE);
            clickableBgContainer.setClickable(true);
            updateColorPanel2Size();
            colorPanelView.postDelayed(this::updateColorPanel2Size, 300);
            clickableBgContainer.setOnClickListener(v -> {
                if (actionMode == ActionMode.REMOVE) {
                    if (panelListener != null) {
                        this.panelListener.onActionCancel();
                    }
                    return;
                }
                if (actionMode == ActionMode.FULL) {
                    if (foldersSelectPanelContainer.getVisibility() == View.VISIBLE) {
                        foldersSelectPanelContainer.setVisibility(View.GONE);
                    } else {
                        if (panelListener != null) {
                            panelListener.onActionCancel();
                        }
                    }
                }
            });
        } else {
            clickableBgContainer.setVisibility(View.GONE);
            clickableBgContainer.setClickable(false);
            clickableBgContainer.setOnClickListener(null);
        }
    }

    /**
     * Closes the dropdown before handing the chosen id to the holder.
     */
    private void onSelectFolder(long serverFolderId) {
        foldersSelectPanelContainer.setVisibility(View.GONE);
        panelActionFolderHolder.onSaveSelect(serverFolderId);
    }

    /**
     * COLOR needs a chosen color and is ignored without one; a null type is ignored, and every
     * other type is added over the current range.
     */
    private void onSaveSelectFolder(ActionType type, long serverFolderId) {

        if (type == ActionType.COLOR) {
            if (lastColor == null) {
                return;
            }

            this.panelListener.onActionAddColor(this.currentPosition, lastColor, serverFolderId, startPosition, endPosition);

        } else if (type != null) {

            this.panelListener.onActionAddType(this.currentPosition, type, serverFolderId, startPosition, endPosition);
        }
    }

    /**
     * Inflates one swatch per ActionColor, tagged with its color so onColorClick can read it back,
     * with its selector mark hidden. Building ends by making COLOR the chosen type and wiring the
     * five buttons.
     */
    private void prepareColorPanel() {
        ColorUtil.ActionColor[] colors = ColorUtil.ActionColor.values();
        int selectPos = 0;
        for (ColorUtil.ActionColor color : colors) {
            RelativeLayout selectColor = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_action_color, colorPanelView, false);

            ColorUtil.prepareColorView(selectColor.getChildAt(0), ColorUtil.getInstance().getColorResId(color));
            selectColor.setTag(color);
            selectColor.setOnClickListener(this::onColorClick);
            View selectorView = selectColor.findViewById(R.id.selectorColorView);

            if (selectorView != null) {
                selectorView.setVisibility(View.GONE);
            }

            // the first five colors go to the first panel, the rest to the second
            if (selectPos >= 5) {
                colorPanel2View.addView(selectColor);
            } else {
                colorPanelView.addView(selectColor);
            }
            selectPos++;
        }
        showColorPanelView();
        offView.setOnClickListener(v -> onClearAction());
        bookmarkView.setOnClickListener(v -> onSelectMode(ActionType.BOOKMARK));
        underlineView.setOnClickListener(v -> onSelectMode(ActionType.UNDERLINE));
        selectableView.setOnClickListener(v -> onSelectableSelect());
        noteView.setOnClickListener(v -> onNoteSelect());
    }


    /**
     * Each view is checked for null before its listener is cleared, then the scroll listener is
     * cleared.
     */
    public void clearListeners() {

        if (colorPanelView != null) {
            for (int i = 0; i < colorPanelView.getChildCount(); i++) {
                colorPanelView.getChildAt(i).setOnClickListener(null);
            }
        }
        if (colorPanel2View != null) {
            for (int i = 0; i < colorPanel2View.getChildCount(); i++) {
                colorPanel2View.getChildAt(i).setOnClickListener(null);
            }
        }
        if (offView != null) {
            offView.setOnClickListener(null);
        }
        if (bookmarkView != null) {
            bookmarkView.setOnClickListener(null);
        }

        if (underlineView != null) {
            underlineView.setOnClickListener(null);
        }

        if (selectableView != null) {
            selectableView.setOnClickListener(null);
        }

        if (noteView != null) {
            noteView.setOnClickListener(null);
        }

        if (removeSpanView != null) {
            removeSpanView.setOnClickListener(null);
        }
        clearOnScrollListener();
    }


    /**
     * Opens the selection dialog on selectTextModel. A finished range goes through
     * updateSelectionPositions, span removal is forwarded with needRestoreSelectMode false, and a
     * note tap opens the note dialog for that span.
     */
    private void onSelectableSelect() {
        TextSelectableDialog.show(getContext(), selectTextModel, new TextSelectableDialog.TextSelectableListener() {
            @Override
            public void onSelectableComplete(int startPos, int endPos) {
                updateSelectionPositions(startPos, endPos);
            }

            @Override
            public void onRemoveSpan(TextSpan span) {
                if (ActionPanelViewScroller.this.panelListener != null) {
                    ActionPanelViewScroller.this.panelListener.onRemoveSpan(span, false);
                }
            }

            @Override
            public void onNoteClick(Text text, TextSpan span) {
                onNoteSelect(span);
            }
        });
    }

    private void onNoteSelect(TextSpan span) {
        NoteDialog.show(getContext(), currentPosition, span, panelListener);
    }

    /**
     * Note dialog for the whole row, scoped to the current selection range.
     */
    private void onNoteSelect() {
        NoteDialog.show(getContext(), currentPosition, textModel, panelListener, startPosition, endPosition);
    }


    /**
     * Works as a toggle: when the row already has the mark and the holder shows this type, the
     * type is cleared. Otherwise it becomes the chosen type, any typed folder name is committed,
     * and the type is added with the holder's selected folder.
     */
    private void onSelectMode(ActionType type) {
        if (isSelect(type) && panelActionFolderHolder.isShow(type)) {
            selectActionType = null;
            this.panelListener.onActionClearType(type);
            updateIconsState();
        } else {
            showFolderPanel(type);
            checkInputFolder();
            this.panelListener.onActionAddType(currentPosition, type, panelActionFolderHolder.getSelectedFolderServerId(), startPosition, endPosition);
        }
    }

    /**
     * Reads textModel, so this needs a show pass to have set it first.
     */
    private boolean isSelect(ActionType type) {
        switch (type) {
            case NOTE:
                return textModel.isNote();
            case BOOKMARK:
                return textModel.isBookmark();
            case UNDERLINE:
                return textModel.isUnderline();
            default:
                return false;
        }
    }

    private void showFolderPanel(ActionType type) {
        panelActionFolderHolder.setType(type);
        selectActionType = type;
        updateIconsState();

    }


    /**
     * Clears every type over the current range.
     */
    private void onClearAction() {
        this.panelListener.onActionClearTypeAll(startPosition, endPosition);
    }



    /**
     * Shows the tapped swatch's mark without hiding the others; those are only reset by
     * updateColorSelectors. Then it commits any typed folder name and adds the color.
     */
    private void onColorClick(View view) {
        lastColor = (ColorUtil.ActionColor) view.getTag();
        View v = view.findViewById(R.id.selectorColorView);
        if (v != null)
            v.setVisibility(View.VISIBLE);

        checkInputFolder();
        this.panelListener.onActionAddColor(currentPosition, lastColor, panelActionFolderHolder.getSelectedFolderServerId(), startPosition, endPosition);
    }

    /**
     * Runs before each add, while the holder is in edit mode with non-empty text.
     */
    private void checkInputFolder() {
        if (panelActionFolderHolder.isEditMode() && !panelActionFolderHolder.isEmptyText()) {
            panelActionFolderHolder.onSaveSelectFolder();
        }
    }

    private void showColorPanelView() {
        showFolderPanel(ActionType.COLOR);
        colorPanelView.setVisibility(View.VISIBLE);
        colorPanel2View.setVisibility(View.VISIBLE);
        updateColorSelectors();
    }

    private void updateColorSelectors() {
        updateColorSelectors(colorPanelView, false);
        updateColorSelectors(colorPanel2View, true);
        colorPanelView.invalidate();
        colorPanelView.requestLayout();
    }

    /**
     * The loop stops at the first child without a selector view, or when textModel is null,
     * leaving the remaining marks as they were. A child at index 2 of the second row maps to color
     * position 7.
     */
    private void updateColorSelectors(LinearLayout panelView, boolean isSecond) {
        for (int i = 0; i < panelView.getChildCount(); i++) {
            View view = panelView.getChildAt(i);
            View v = view.findViewById(R.id.selectorColorView);
            if (v == null || textModel == null) {
                return;
            }
            v.setVisibility(View.GONE);
            // colors of the second panel start at position 5
            int pos = isSecond ? 5 + i : i;
            ColorUtil.ActionColor color = ColorUtil.getColorByPosition(pos);

            if (color == lastColor) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * REMOVE is set before show so that the layout pass takes the remove branch. An empty Text
     * stands in for the row, and the remove button sends this span to the listener.
     */
    public void showRemoveSpanView(int currentPosition, TextSpan removeSpan) {
        setActionMode(ActionMode.REMOVE);

        show(currentPosition, new Text());
        panelActionFolderHolder.hide();
        removeSpanView.setOnClickListener(v -> this.panelListener.onRemoveSpan(removeSpan));
        removeSpanTextView.setText(getSpanRemoveText(removeSpan.getTextSpanType()));
    }

    public void showRemoveSpanView(int currentPosition, BookSpan removeSpan) {
        setActionMode(ActionMode.REMOVE);
        show(currentPosition, new Text());
        panelActionFolderHolder.hide();
        removeSpanView.setOnClickListener(v -> this.panelListener.onRemoveSpan(removeSpan));
        removeSpanTextView.setText(getSpanRemoveText(removeSpan.getBookSpanType()));
    }

    /**
     * Color types are checked first; any type not listed in the switch also gets the color label.
     */
    public static int getSpanRemoveText(TextSpanType type) {
        if (isColorTextSpanType(type)) {
            return R.string.action_panel_remove_color;
        }
        switch (type) {
            case BOOKMARK: {
                return R.string.action_panel_remove_bookmark;
            }
            case NOTE:
                return R.string.action_panel_remove_note;
            case UNDERLINE: {
                return R.string.action_panel_remove_underline;
            }
        }
        return R.string.action_panel_remove_color;
    }

    private int getSpanRemoveText(BookSpanType bookSpanType) {
        if (BookSpanType.isColor(bookSpanType)) {
            return R.string.action_panel_remove_color;
        }
        switch (bookSpanType) {
            case BOOKMARK: {
                return R.string.action_panel_remove_bookmark;
            }
            case NOTE:
                return R.string.action_panel_remove_note;
            case UNDERLINE: {
                return R.string.action_panel_remove_underline;
            }
        }
        return R.string.action_panel_remove_color;
    }

    /**
     * Only COLOR_1 through COLOR_10 count as color types.
     */
    public static boolean isColorTextSpanType(TextSpanType type) {
        switch (type) {
            case COLOR_1:
            case COLOR_2:
            case COLOR_3:
            case COLOR_4:
            case COLOR_5:
            case COLOR_6:
            case COLOR_7:
            case COLOR_8:
            case COLOR_9:
            case COLOR_10:
                return true;
        }
        return false;
    }

    /**
     * After the base hide, the mode becomes HIDE, the listener is told full mode is off, and the
     * keyboard is closed.
     */
    @Override
    public void hide() {
        super.hide();
        setActionMode(ActionMode.HIDE);
        this.panelListener.onHideFullMode();
        ScreenUtil.hideKeyboard(this);
    }

    /**
     * A range starting at 0 does not count, so 0 to 12 gives false.
     */
    public boolean isSelectableMode() {
        return startPosition > 0 && endPosition > 0;
    }

    /**
     * Every mode change also refreshes the background tap catcher.
     */
    private void setActionMode(ActionMode mode) {
        actionMode = mode;
        this.updateBackgroundClickListener();
    }

    private void hideSelectableContainer() {
        selectableContainer.setVisibility(View.GONE);
    }

    public void setHideSelectableContainer(boolean hideSelectableContainer) {
        this.hideSelectableContainer = hideSelectableContainer;
    }

}
