/*
 * Shows the passages a Link points to, with the link's word as the title and its texts, loaded
 * through TextDBService, in a vertical list. The Read button switches the app to Bible mode at the
 * page of the link's chapter, found through ChapterCache, then posts ReopenBaseFragmentEvent so
 * the main screen reopens there. OK only closes the dialog. Button and list colours come from the
 * current Settings page and text colours.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.BootUrlDialogAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.event.ReopenBaseFragmentEvent;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class BookUrlDialog {

    public static void show(Context context, Link link) {

        // This runs before the null check, so the service starts even when a null link makes the
        // method return without showing anything.
        BaseDialog.initAppShowDialog();

        if(link== null){
            return;
        }

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_book_url, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(context,ColorUtil.getDialogThemeResId())
                .setView(dialogView)
                .setCancelable(true)
                ;
        AlertDialog dialog = builder.create();

        boolean isDayMode = Settings.getInstance().isDayMode();
        dialogView.findViewById(R.id.headerView).setBackgroundResource(isDayMode? R.drawable.toolbar_background: R.color.toolbar_color_n);
        TextView titleTextView = dialogView.findViewById(R.id.titleTextView);

        titleTextView.setText(link.getRWord());
        titleTextView.setTextColor(ContextCompat.getColor(context, isDayMode ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n));

        Button btnRead = dialogView.findViewById(R.id.btnRead);
        btnRead.setTextColor(Settings.getInstance().getTextColor());
        btnRead.setBackgroundColor(Settings.getInstance().getPageBgColor());
        btnRead.setOnClickListener((v)->{
            Settings settings = Settings.getInstance();
            settings.changeAndBackAppMode(Settings.AppMode.BIBLE);
            // ChapterCache turns the chapter name and number into a page position; it is stored
            // before the event is posted so the reopened screen uses it.
            settings.setLastPage(ChapterCache.getInstance().getPosition(link.getChapterName(), link.getChapterNum()));
            dialog.dismiss();
            EventBus.getDefault().post(new ReopenBaseFragmentEvent(true));
        });

        Button btnOk = dialogView.findViewById(R.id.btnOk);
        btnOk.setTextColor(Settings.getInstance().getTextColor());
        btnOk.setBackgroundColor(Settings.getInstance().getPageBgColor());
        btnOk.setOnClickListener((v)->dialog.dismiss());


        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
        recyclerView.setBackgroundColor(Settings.getInstance().getPageBgColor());
        // The read string is joined straight to the chapter name, so any space after the word must
        // be in the string resource; only the name and the number get a space between them.
        btnRead.setText(context.getString(R.string.read)+ link.getChapterName() + " " + link.getChapterNum());

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        List<Text> items =DaoServiceFactory.getInstance().getService(TextDBService.class).getText(link);
        int indent = context.getResources().getDimensionPixelSize(R.dimen.indent_xmedium);
        // The same indent_xmedium pixel size pads the list at its top and bottom, so the first and
        // last texts do not touch the dialog edges.
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, indent);
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, indent);

        BootUrlDialogAdapter adapter = new BootUrlDialogAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        dialog.show();

        // Tinting runs after show(), once the dialog's window content is in place.
        BaseDialog.prepareBgColor(dialog);
    }
}
