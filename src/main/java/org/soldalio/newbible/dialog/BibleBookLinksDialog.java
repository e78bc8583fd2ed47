/*
 * Opens a two-column grid of book links for the chosen verses, read from CommentsDBService. It
 * does nothing when there are no verses or no links. Tapping a link switches the app to book mode,
 * stores the comment's page in Settings, closes the dialog and posts ReopenBaseFragmentEvent so
 * the main screen reopens at that page.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.TreeSet;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.adapter.recycler.BibleBookLinksDialogAdapter;
import org.soldalio.newbible.event.ReopenBaseFragmentEvent;
import org.soldalio.newbible.model.book.BibleBookUrl;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CommentsDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class BibleBookLinksDialog {
    private BibleBookLinksDialog(){
    }

    public static void show(Context context, long textId, int vs, TreeSet<Integer> verseIds) {
        // Both checks return before initAppShowDialog, so nothing starts and no dialog appears
        // when there is nothing to list.
        if(verseIds==null || verseIds.isEmpty()){
            return;
        }
        List<BibleBookUrl> items = CommentsDBService.getBibleBookLinks(textId, vs, verseIds);
        if(items == null || items.isEmpty()){
            return;
        }
        BaseDialog.initAppShowDialog();

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bible_book_links, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(context,ColorUtil.getDialogThemeResId())
                .setView(dialogView)
                .setCancelable(true)
                ;
        AlertDialog dialog = builder.create();

        boolean isDayMode = Settings.getInstance().isDayMode();
        // Day mode uses the toolbar drawable and day icon colour, and night mode uses the "_n"
        // colours, so the header looks like the toolbar.
        dialogView.findViewById(R.id.headerView).setBackgroundResource(isDayMode? R.drawable.toolbar_background: R.color.toolbar_color_n);
        ((TextView) dialogView.findViewById(R.id.titleTextView)).setTextColor(ContextCompat.getColor(context, isDayMode ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n));
        ColorUtil.getInstance().prepareIconMode(dialogView.findViewById(R.id.headerView));

        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
        recyclerView.setBackgroundColor(Settings.getInstance().getPageBgColor());
        // The span count of 2 puts the links in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        BibleBookLinksDialogAdapter adapter = new BibleBookLinksDialogAdapter(items, null);
        adapter.setOnItemClickListener((position)->{
            BibleBookUrl model = adapter.getModel(position);
            if(model==null || dialog==null){
                return;
            }
            Settings settings = Settings.getInstance();
            // Settings is written before the event is posted, so whoever handles the reopen reads
            // the book mode and the new page.
            settings.changeAndBackAppMode(Settings.AppMode.BOOK);
            settings.setLastPage(DaoServiceFactory.getInstance().getService(CommentsDBService.class).readCommentPosition(model.getId()));
            // -1 resets the saved first visible line, so the book opens at the page itself and not
            // at an old scroll position.
            settings.setFirstVisibleLinePositionBook(-1);
            dialog.dismiss();
            EventBus.getDefault().post(new ReopenBaseFragmentEvent(true));
        });
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        dialog.show();

        // Both closing paths call dismiss; a tap outside also closes the dialog, because it is
        // cancelable.
        dialogView.findViewById(R.id.closeView).setOnClickListener((v)->dialog.dismiss());

        // Tinting runs after show(), once the dialog's window content is in place.
        BaseDialog.prepareBgColor(dialog);
    }
}
