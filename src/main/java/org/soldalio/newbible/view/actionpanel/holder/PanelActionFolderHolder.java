/*
 * Drives a folder-picker panel used when saving an item of a given ActionType into a folder. It
 * shows the selected folder's title, can switch to a text field for a new folder name, and saves
 * that name through FolderDBService. The panel alternates between cancel mode, where the title and
 * spinner are shown, and edit mode, where the text field is shown; updateCancelButton relabels and
 * rewires one button to match. The folder list read from the database and the selectionFolder
 * index into it are shared by the title, the save path and getSelectedFolderServerId, so show must
 * run before those are used. Choices go to PanelActionFolderListener and are stored in Settings as
 * the last folder.
 */
package org.soldalio.newbible.view.actionpanel.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class PanelActionFolderHolder {


    @BindView(R.id.cancelView)
    View cancelView;
    @BindView(R.id.newFolderEditText)
    EditText newFolderEditText;
    @BindView(R.id.addFolderView)
    View addFolderView;
    @BindView(R.id.folderTitleContainer)
    RelativeLayout folderTitleContainer;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.cancelTextView)
    TextView cancelTextView;
    @BindView(R.id.panelSpinner)
    View panelSpinner;
    /**
     * Root view of the panel; its visibility decides what isShow reports.
     */
    private View bookmarkPanel;
    private FolderDBService folderDBService;
    /**
     * True while the title and spinner are shown and the button cancels; false while a new name is
     * being typed and the button saves.
     */
    private boolean cancelMode = true;
    /**
     * Holds pending folder saves; hide disposes it, which cancels a save still in flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private List<Folder> folders;
    /**
     * Index into folders, not a folder id.
     */
    private int selectionFolder;
    private ActionType actionType;
    private PanelActionFolderListener panelActionFolderListener;

    public PanelActionFolderHolder(View view, PanelActionFolderListener listener) {
        ButterKnife.bind(this, view);
        bookmarkPanel = view;
        panelActionFolderListener = listener;
        folderDBService = DaoServiceFactory.getInstance()
                .getService(FolderDBService.class);
    }

    public void hide() {
        disposables.dispose();
        bookmarkPanel.setVisibility(View.GONE);
        cancelMode = true;
    }

    public boolean isShow() {
        return bookmarkPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * True only while the panel is visible and was last opened or set for this exact type.
     */
    public boolean isShow(ActionType actionType) {
        return isShow() && this.actionType == actionType;
    }

    public void setType(ActionType type) {
        this.actionType = type;
    }

    /**
     * Each call resets the panel to cancel mode, picks the text colour for day or night mode,
     * re-reads the folders, selects the last used one and reattaches the click handlers.
     */
    public void show(ActionType type) {
        newFolderEditText.setTextColor(ContextCompat.getColor(newFolderEditText.getContext(),
                Settings.getInstance().isDayMode() ? R.color.text_secondary : R.color.white));
        setType(type);
        cancelMode = true;
        bookmarkPanel.setVisibility(View.VISIBLE);
        folderTitleContainer.setVisibility(View.VISIBLE);
        panelSpinner.setVisibility(View.VISIBLE);
        updateCancelButton();
        newFolderEditText.setVisibility(View.GONE);
        // init title text view
        initSpinner(0, Settings.getInstance().getLastFolder());
        // click event
        panelSpinner.setOnClickListener(view -> {
            panelActionFolderListener.onPanelSpinnerClick(folders);
        });
        addFolderView.setOnClickListener(view -> onAddFolder());

    }

    private void initSpinnerByPosition(int index) {
        initSpinner(index, -1);
    }

    /**
     * Re-reads every folder on each call and gives the folder with id 0 the localized default
     * title before choosing the selection.
     */
    private void initSpinner(int index, long lastFolderId) {
        folders = folderDBService.readAll();
        for (Folder folder : folders) {
            if (folder.getId() == 0L) {
                folder.setTitle(newFolderEditText.getContext()
                        .getResources()
                        .getString(R.string.default_folder_title));
            }
        }
        updatePositionById(index, lastFolderId);
    }

    private void updatePositionById(long lastFolderId) {
        updatePositionById(0, lastFolderId);
    }

    /**
     * Starts from index, then replaces it with the row whose server id equals lastFolderId. An id
     * of 0 or less skips the search, and no match keeps index. For example, index 0 and id 7 over
     * server ids [3, 7] select 1. The list must not be empty and index must be in range.
     */
    private void updatePositionById(int index, long lastFolderId) {
        selectionFolder = index;
        if (lastFolderId > 0) {
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i).getServer_id() == lastFolderId) {
                    selectionFolder = i;
                    break;
                }
            }
        }
        titleTextView.setText(folders.get(selectionFolder)
                .getTitle());
    }

    /**
     * Switches to edit mode with an empty, focused field. The keyboard opens only when a listener
     * is present.
     */
    private void onAddFolder() {
        folderTitleContainer.setVisibility(View.GONE);
        panelSpinner.setVisibility(View.GONE);
        newFolderEditText.setVisibility(View.VISIBLE);
        cancelMode = false;
        updateCancelButton();
        newFolderEditText.setText("");
        newFolderEditText.setSelection(0);
        newFolderEditText.requestFocus();
        if (panelActionFolderListener != null) {
            panelActionFolderListener.onNewFolderClick();
            ScreenUtil.showKeyboard(newFolderEditText);
        }
    }

    /**
     * Each call replaces the button's single click listener, so the button always does what its
     * label says.
     */
    private void updateCancelButton() {
        cancelTextView.setText(cancelMode ? R.string.cancel : R.string.save);
        if (cancelMode) {
            cancelView.setOnClickListener(view -> onCancel());
        } else {
            cancelView.setOnClickListener(view -> onSaveSelectFolder());
        }
    }

    private void onCancel() {
        panelActionFolderListener.onCancelFolderPanel();
    }

    public boolean isEditMode() {
        return !cancelMode;
    }

    public boolean isEmptyText() {
        return getInputText().isEmpty();
    }

    private String getInputText() {
        return newFolderEditText.getText()
                .toString();
    }

    /**
     * An empty name shows a toast and saves nothing. Otherwise the int emitted by the save is used
     * as the new folder's index in the re-read list.
     */
    public void onSaveSelectFolder() {
        String inputText = getInputText();
        if (inputText.isEmpty()) {
            Toast.makeText(newFolderEditText.getContext(), R.string.error_empty_folder_title,
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        disposables.add(folderDBService.saveObservable(inputText)
                .subscribe(this::onAddFolderComplete));
    }

    /**
     * Returns to cancel mode, closes the keyboard, reloads the list so the new folder appears,
     * selects it by index and reports it as the choice.
     */
    private void onAddFolderComplete(int index) {
        ScreenUtil.hideKeyboard(newFolderEditText);
        cancelMode = true;
        bookmarkPanel.setVisibility(View.VISIBLE);
        folderTitleContainer.setVisibility(View.VISIBLE);
        panelSpinner.setVisibility(View.VISIBLE);
        updateCancelButton();
        newFolderEditText.setVisibility(View.GONE);
        // Passes -1 as the id, so the search is skipped and the given index stands.
        initSpinnerByPosition(index);
        onSaveSelect();
    }

    private void onSaveSelect() {
        onSaveSelect(getSelectedFolderServerId());
    }

    /**
     * Stores the choice in Settings, tells the listener, then moves the title to the folder with
     * this server id, or to the first folder when none matches.
     */
    public void onSaveSelect(long server_id) {
        Settings.getInstance()
                .setLastFolder(server_id);
        panelActionFolderListener.onSaveSelect(actionType, server_id);
        updatePositionById(server_id);
    }

    /**
     * Returns the selected row's server id, which is also the id stored as the last folder.
     */
    public long getSelectedFolderServerId() {
        return folders.get(selectionFolder)
                .getServer_id();
    }

    /**
     * Callbacks through which the panel asks its host to react to folder actions.
     */
    public interface PanelActionFolderListener {

        void onNewFolderClick();

        void onCancelFolderPanel();

        void onSaveSelect(ActionType actionType, long folderId);

        void onPanelSpinnerClick(List<Folder> folders);
    }
}
