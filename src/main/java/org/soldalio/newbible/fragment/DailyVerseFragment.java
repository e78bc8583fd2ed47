/*
 * Lists the user's daily verses and handles opening, sharing, copying, editing, refreshing and
 * deleting them. initActions builds the adapter with click and action callbacks. loadData then
 * reads all verses off the main thread, and initRecyclerView shows them, scrolls to a remembered
 * or requested entry and wires the add button. onItemAction routes each row action to its handler.
 * Opening a verse saves its page in settings and replaces the screen with the reader. Every return
 * from the back stack reloads the full list.
 */
package org.soldalio.newbible.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;

import java.util.List;
import java.util.Set;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.model.DailyVerseAction;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.service.notifications.NotificationMode;
import org.soldalio.newbible.service.notifications.NotificationsReadingForegroundUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.SpannedUtil;

public class DailyVerseFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addButton)
    FloatingActionButton addButton;
    /**
     * Obtained in initActions; loadData and the delete and update handlers rely on it.
     */
    private DailyVerseDBService dailyVerseDBService;
    /**
     * Created once in initActions and reattached on each load, so reloads reuse it with new
     * models.
     */
    private DailyVerseAdapter adapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_daily_verse;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.daily_verses);
    }

    @Override
    protected void initActions() {
        dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new DailyVerseAdapter(this::onItemClick, this::onItemAction);
        loadData();
    }

    private void loadData() {
        addDisposable(
            dailyVerseDBService.readAllObservable()
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(this::initRecyclerView)
        );
    }

    /**
     * Runs after every load, including reloads from onResumeFromBackStack. The position starts at
     * -1 and becomes the saved list position when returning to daily verses. A positive paramId
     * argument overrides that with the matching verse's index.
     */
    private void initRecyclerView(List<DailyVerse> verses) {
        recyclerView.setAdapter(adapter);
        adapter.setModels(verses);
        adapter.notifyDataSetChanged();

        int position = -1;
        if(BackStackService.getInstance().isDailyVerseStack()){
            position = BackStackService.getInstance().getListPosition();
        }

        if(getArguments() != null){
            long paramId = getArguments().getLong("paramId", 0);
            if(paramId > 0){
                position = getVersePosition(paramId);
            }
        }
        // Added on the first load only; each reload would stack the spacing again.
        if (recyclerView.getItemDecorationCount() == 0) {
            BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_small));
            BaseRecyclerViewAdapter.addButtonSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.button_action_size) + getDimenPixelSize(R.dimen.indent_xlarge));
        }
        recyclerView.scrollToPosition(position);

        ColorUtil.getInstance().prepareFABTint(addButton);
        addButton.setOnClickListener(view -> onAddClick());
        NotificationsReadingForegroundUtil.cancelNotificationsBackground(getActivity(), NotificationMode.VERSE);
        // Cleared last so a saved back-stack position is used only once.
        BackStackService.getInstance().clear();
    }

    /**
     * Scans the adapter's current models in order for a matching id and returns -1 when none
     * matches.
     */
    private int getVersePosition(Long paramId) {
        for (int i = 0; i< adapter.getItemCount(); i++){
            if(paramId.longValue() == adapter.getModel(i).getId()){
                return i ;
            }
        }
        return -1;
    }

    private void onAddClick() {
        mNavigationHandler.openFragment(EditDailyVerseFragment.class, true, null);
    }

    /**
     * Does nothing for a missing model or a verse without a verse id. The back stack keeps the row
     * and the verse's rank minus one (rank 1 stores 0). The verse's chapter id and number are
     * mapped to a reader page, which is saved as the last page.
     */
    private void onItemClick(int pos) {
        DailyVerse model = adapter.getModel(pos);
        if(model == null) {
            return;
        }
        TextDBService textService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        if (model.getVerse_id() == null) {
            return;
        }
        Text verse = textService.readById(model.getVerse_id());
        BackStackService.getInstance().addType(BackStackService.Type.DAILY_VERSE, pos, verse.getRank().intValue() - 1);

        int page = ChapterCache.getInstance().getPosition(verse.getChapter_id().longValue(), verse.getChapter_num().intValue());
        settings.setLastPage(page);
        settings.save();
        settings.setKillProcess(false);
        onDestroy();
        mNavigationHandler.openRootFragment(PagesFragment.class, null);

    }

    /**
     * Any action value not listed in the switch is ignored.
     */
    private void onItemAction(DailyVerse item, DailyVerseAction action, int pos) {
        switch (action) {
            case SHARE:
                shareString(item);
                break;
            case COPY:
                copyString(item);
                break;
            case EDIT:
                onEditClick(item);
                break;
            case UPDATE:
                onUpdateClick(item.getId(), item.getChapters(), item.getTitle(), pos);
                break;
            case DELETE:
                onDeleteItem(item, pos);
                break;
        }
    }

    private void shareString(DailyVerse model) {
        if(getActivity() == null){
            return;
        }
        // The shared text is the app name, a space, the chapter label and a newline, followed by
        // the verse's HTML reduced to plain text.
        String shareText = getResources().getString(R.string.app_name) + " " + model.getChapter() + "\n" + SpannedUtil.fromHtml(model.getText()).toString();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_text)));
    }

    private void copyString(DailyVerse model) {
        if(getActivity() == null || model == null){
            return;
        }

        // Any exception while building or copying the text is logged, and no toast is shown.
        try {
            String copyText = model.getChapter() + "\n" + Html.fromHtml(model.getText()).toString();
            ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", copyText);
            manager.setPrimaryClip(clipData);
            Toast.makeText(getActivity(), R.string.copied, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }

    }

    private void onDeleteItem(DailyVerse item, int pos) {
        // Deletion happens only from the positive button.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
            .setMessage(getString(R.string.daily_verse_delete_text))
            .setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> deleteModel(item, pos))
            .setNegativeButton(getString(R.string.cancel), null).create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    /**
     * Deletes the verse from the database and removes its notification, then removes the row at
     * pos. pos must still be the item's row when the dialog is confirmed.
     */
    private void deleteModel(DailyVerse item, int pos) {

        dailyVerseDBService.delete(item);
        NotificationDataService.getInstance().removeVerse(item.getId(), getActivity());
        adapter.deleteModel(pos);
        adapter.notifyItemRemoved(pos);
    }

    private void onEditClick(DailyVerse item) {
        Bundle args = new Bundle();
        args.putLong("dailyVerseId", item.getId());
        mNavigationHandler.openFragment(EditDailyVerseFragment.class, true, args);
    }

    /**
     * Ids below 1 are ignored. The notification flag and time and the user-created flag are
     * carried over from the adapter's copy; if the verse isn't listed they default to false, 0 and
     * false. A null result from the database leaves the row unchanged.
     */
    private void onUpdateClick(long id, Set<Long> chapters, String title, int pos) {
        if(id < 1){
            return;
        }
        boolean isNotificationField = false;
        long notifyTime = 0;
        boolean isUserCreate = false;
        DailyVerse model = adapter.getModelById(id);
        if(model != null){
            isNotificationField = model.isNotifyField();
            notifyTime = model.getNotifyTime();
            isUserCreate = model.isUserCreate();
        }

        DailyVerse updateModel = dailyVerseDBService.updateDailyVerse(id, chapters, title, isUserCreate, isNotificationField, notifyTime);
        if(updateModel == null){
            return;
        }
        adapter.updateModel(pos, updateModel);
        adapter.notifyItemChanged(pos);
    }

    @Override
    public void onResumeFromBackStack() {
        // Every return from another screen reloads the whole list from the database.
        super.onResumeFromBackStack();
        loadData();
    }
}
