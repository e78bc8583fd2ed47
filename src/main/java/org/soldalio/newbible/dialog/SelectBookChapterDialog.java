/*
 * Lets the user pick chapters from a list and, when Done is pressed, returns the ids of the chosen
 * ones to SelectBookChaptersListener. Every chapter's selection flag is cleared on entry, so each
 * opening starts with nothing selected. SelectBookChapterAdapter drives the header: it supplies
 * the change listener that is installed on the select-all checkbox. It also reports back the
 * select-all state, the count and a summary text, which this dialog uses to sync the checkbox, the
 * label and the Done button.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.book.SelectBookChapterAdapter;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class SelectBookChapterDialog {
    /**
     * Does nothing for a null or empty list. The Cchapter objects belong to the caller, and their
     * selected flags are reset here.
     */
    public static void show(Context context, List<Cchapter> chapters, SelectBookChaptersListener selectBookChaptersListener) {
        if (null == chapters || chapters.isEmpty()) return;

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_book_chapter, null, false);
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        final TextView selectAllTextView = view.findViewById(R.id.selectAllTextView);
        final AppCompatCheckBox selectAllCheckBox = view.findViewById(R.id.selectAllCheckBox);
        final TextView selectCountTextView = view.findViewById(R.id.selectCountTextView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adds medium-indent padding above the first row and below the last row.
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, context.getResources().getDimensionPixelSize(R.dimen.indent_medium));
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, context.getResources().getDimensionPixelSize(R.dimen.indent_medium));

        for (Cchapter c : chapters) {
            c.setSelected(false);
        }
        selectAllCheckBox.setChecked(false);

        final SelectBookChapterAdapter adapter = new SelectBookChapterAdapter(chapters, true);

        final AlertDialog dialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(view)
                .setPositiveButton(R.string.done, (dialogInterface, i) -> {
                    // Hands over the Set<Long> that the adapter collects from the selected rows.
                    if (selectBookChaptersListener != null && adapter != null) {
                        selectBookChaptersListener.selectChapters(adapter.getSelectChapters());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)
                .create();
        // Shown before the getButton calls below, since AlertDialog creates its buttons on first
        // show.
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(selectAllTextView, selectCountTextView);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        final Button buttonPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        buttonPositive.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        adapter.setSelectAllBookListener(new SelectBookChapterAdapter.SelectAllBookListener() {
            @Override
            public void updateListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
                selectAllCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
            }

            @Override
            public void updateView(boolean selectAll, int selectCount, String selectBook) {
                // Changes the checkbox only when its state differs from what the adapter reports.
                if (selectAllCheckBox.isChecked() != selectAll) {
                    selectAllCheckBox.setChecked(selectAll);
                }
                selectCountTextView.setText(selectBook);
                // Done is enabled only when at least one chapter is selected: a count of 0
                // disables it, and 1 or more enables it.
                buttonPositive.setEnabled(selectCount > 0);
            }
        });
        // The adapter listener is attached before these calls, so any updates they send through it
        // reach the header and the Done button.
        recyclerView.setAdapter(adapter);
        adapter.setSelectAllListener();
        adapter.setCount();
        adapter.notifyDataSetChanged();
    }

    public interface SelectBookChaptersListener {
        void selectChapters(Set<Long> chapters);
    }
}
