/*
 * Shows a note editor with a folder picker that can switch into a mode for creating a new folder.
 * After inflation the views are bound. init then loads folders from the database service into the
 * spinner, streams each trimmed change of the note text to the InputNoteListener, and wires the
 * add and save controls. Adding a folder hides the spinner and shows a title field. Saving the
 * title stores the folder and rebuilds the spinner at the position the save reports.
 * setInputNoteListener must be called before init.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.spinner.FolderSpinnerAdapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class NoteDialogView extends RelativeLayout {

    @BindView(R.id.folderSpinner)
    Spinner folderSpinner;
    @BindView(R.id.newFolderEditText)
    EditText newFolderEditText;
    @BindView(R.id.addFolderView)
    View addFolderView;
    @BindView(R.id.noteEditText)
    EditText noteEditText;
    @BindView(R.id.saveFolderCardView)
    View saveFolderCardView;
    @BindView(R.id.saveFolderView)
    View saveFolderView;
    /**
     * Replaced on every initSpinner call. getNoteFolderId reads the selected folder from it, so it
     * stays null until init has run.
     */
    private FolderSpinnerAdapter folderSpinnerAdapter;
    private FolderDBService folderDBService;
    private InputNoteListener inputNoteListener;

    public NoteDialogView(Context context) {
        super(context);
    }

    public NoteDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public NoteDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the annotated fields once the layout children exist; every later method relies on
        // them being set.
        ButterKnife.bind(this, this);
    }

    /**
     * Precondition: a listener must already be set, because the method reference to onInputNote
     * throws NullPointerException when inputNoteListener is null.
     */
    public void init(long noteFolder_id, String noteText) {
        folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        folderSpinner.setVisibility(VISIBLE);
        newFolderEditText.setVisibility(GONE);
        Observable<String> observable = RxTextView.textChanges(noteEditText)
                .map(Object::toString)
                .map(String::trim);
        // The subscription is made before the text is set, so the listener also hears the text
        // written below, trimmed.
        observable.subscribe(inputNoteListener::onInputNote);

        // Clearing first and then setting the note sends the listener an empty string followed by
        // the note. The cursor is then moved to the end of the text.
        noteEditText.setText("");
        noteEditText.setText(noteText);
        noteEditText.setSelection(noteEditText.getText().length());
        // Passes the note's folder id together with position 0 to select the note's folder.
        initSpinner(0, noteFolder_id);
        addFolderView.setOnClickListener(view -> onAddFolder());
        saveFolderView.setOnClickListener(view -> onFolderSave());
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(newFolderEditText, noteEditText);
    }

    public void initSpinner(int position) {
        initSpinner(position, -1L);
    }

    public void initSpinner(int position, long noteFolder_id) {
        // Drops any item-selected listener so that swapping the adapter and selection raises no
        // selection callback.
        folderSpinner.setOnItemSelectedListener(null);
        List<Folder> folderList = folderDBService.readAll();
        folderSpinnerAdapter = new FolderSpinnerAdapter(folderSpinner.getContext(), folderList);
        folderSpinner.setAdapter(folderSpinnerAdapter);
        // initSpinner(position) passes -1 as the id, so after a folder is added the selection
        // follows the position the save reported.
        folderSpinner.setSelection(folderSpinnerAdapter.getPositionById(noteFolder_id, position));
    }

    private void onAddFolder() {
        addFolderView.setVisibility(GONE);
        folderSpinner.setVisibility(GONE);
        newFolderEditText.setVisibility(VISIBLE);
        saveFolderCardView.setVisibility(VISIBLE);
        newFolderEditText.setText("");
        newFolderEditText.setSelection(0);
        newFolderEditText.requestFocus();
    }

    private void onFolderSave() {
        // Acts only in add mode, where onAddFolder made the title field visible.
        if (newFolderEditText.getVisibility() == VISIBLE) {
            String title = newFolderEditText.getText().toString();
            // The title is not trimmed, so a title of only spaces counts as non-empty. An empty
            // title shows a short toast and nothing is saved.
            if (title.isEmpty()) {
                Toast.makeText(newFolderEditText.getContext(),
                        R.string.error_empty_folder_title, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // The save emits an int position, which onAddFolderComplete passes on to select the
            // folder.
            folderDBService.saveObservable(title).subscribe(this::onAddFolderComplete);
        }
    }

    /**
     * Reverses onAddFolder's visibility changes and reloads the folder list so the spinner
     * includes the saved folder.
     */
    private void onAddFolderComplete(int position) {
        ScreenUtil.hideKeyboard(newFolderEditText);
        addFolderView.setVisibility(VISIBLE);
        folderSpinner.setVisibility(VISIBLE);
        saveFolderCardView.setVisibility(GONE);
        newFolderEditText.setVisibility(GONE);
        initSpinner(position);
    }

    public boolean isEmptyText() {
        return noteEditText.getText().toString().trim().isEmpty();
    }

    public String getNoteText() {
        return noteEditText.getText().toString().trim();
    }

    public long getNoteFolderId() {
        // A null item yields 0; otherwise the folder's server id is returned.
        Folder folder = folderSpinnerAdapter.getItem(folderSpinner.getSelectedItemPosition());
        return folder == null ? 0L : folder.getServer_id();
    }

    public void setInputNoteListener(InputNoteListener inputNoteListener) {
        this.inputNoteListener = inputNoteListener;
    }

    @FunctionalInterface
    public interface InputNoteListener {
        void onInputNote(String note);
    }
}
