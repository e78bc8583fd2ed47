/*
 * Opens an editor for a note's title and text, or for a new note when none is given, and saves the
 * note through NoteDBService. After saving it posts UpdateNoteEvent so listeners refresh. While
 * the dialog is open, Save is enabled only while the trimmed title or the trimmed text is
 * non-empty, and its colour changes with that state.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.event.UpdateNoteEvent;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class CommonNoteDialog {

    private CommonNoteDialog(){
    }

    public static void show(Context context){
        // Passing null makes the dialog create and save a new Note.
        show(context, null);
    }

    /**
     * The Note passed in is changed in place: null title or text become "" before the dialog
     * shows, and Save writes the edited fields back into the same object.
     */
    public static void show(Context context, Note _note) {
        BaseDialog.initAppShowDialog();
        final Note note;
        if(_note==null){
            note = new Note();
        }else{
            note = _note;
        }
        if(note.getTitle()==null){
            note.setTitle("");
        }
        if(note.getText()==null){
            note.setText("");
        }

        boolean isDayMode = Settings.getInstance().isDayMode();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.panel_common_note_dialog,null,false);
        View divider = dialogView.findViewById(R.id.divider);
        divider.setBackgroundColor(ContextCompat.getColor(context, isDayMode? R.color.page_action_panel_divider : R.color.divider_n));
        EditText titleEditText = dialogView.findViewById(R.id.titleEditText);
        EditText textEditText = dialogView.findViewById(R.id.textEditText);
        titleEditText.setText(note.getTitle());
        textEditText.setText(note.getText());

        titleEditText.setTextColor(ContextCompat.getColor(context, isDayMode ? R.color.common_note_color : R.color.common_note_color_n));
        textEditText.setTextColor(ContextCompat.getColor(context, isDayMode ? R.color.common_note_color : R.color.common_note_color_n));


        AlertDialog dialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(dialogView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.save, (d, w)->{
                        // Both fields are trimmed before saving, so leading and trailing spaces
                        // never reach the database.
                        note.setTitle(titleEditText.getText().toString().trim());
                        note.setText(textEditText.getText().toString().trim());
                        DaoServiceFactory.getInstance().getService(NoteDBService.class).save(note);

                        EventBus.getDefault().post(new UpdateNoteEvent(note));
                }).create();



        dialog.show();

        BaseDialog.prepareBgColor(dialog);
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(titleEditText, textEditText);

        // Keeps the soft keyboard open while the dialog is shown, so typing can start at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // getButton only returns the dialog's buttons once it has been shown, so this code comes
        // after show().
        Button noteBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        noteBtn.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));

        //validation
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Observable<String> titleObservable = RxTextView.textChanges(titleEditText).map(CharSequence::toString).map(String::trim);
        Observable<String> textObservable = RxTextView.textChanges(textEditText).map(CharSequence::toString).map(String::trim);
        int enabledColor = (isDayMode? R.color.colorPrimaryDark : R.color.colorPrimaryDarkN);
        int disableColor = (isDayMode? R.color.disable_color : R.color.disable_color_n);
        // combineLatest emits after both fields have emitted, and textChanges emits the current
        // text when subscribed, so Save gets its state at once. For example, title "  " and empty
        // text both trim to "", which disables Save and gives it the disabled colour; typing "a"
        // in either field enables it again.
        Observable.combineLatest(titleObservable,
                                 textObservable, (title,text)->!TextUtils.isEmpty(title) || !TextUtils.isEmpty(text))
                  .compose(RxUtil.applyUISchedulers())
                  .subscribe(isEnabled->{
                      positiveButton.setEnabled(isEnabled);
                      positiveButton.setTextColor(ContextCompat.getColor(context, isEnabled?enabledColor:disableColor));
                  });
    }

}
