package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Folders for a Spinner, shown by title; the default folder (local id 0) shows the localized
 * default title.
 */
public class FolderSpinnerAdapter extends BaseAdapter {

    private Context context;
    private List<Folder> folders;

    public FolderSpinnerAdapter(Context context, List<Folder> folders) {
        this.context = context;
        this.folders = folders != null ? folders : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    /**
     * Null for a position outside the list (e.g. Spinner.INVALID_POSITION).
     */
    @Override
    public Folder getItem(int position) {
        if (position < 0 || position >= folders.size()) {
            return null;
        }
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        Folder folder = getItem(position);
        return folder == null || folder.getId() == null ? position : folder.getId();
    }

    /**
     * Position of the folder whose server id is serverId (folder ids stored on notes and marks are
     * server ids; the default folder's is 0). A negative id, or no match, gives defaultPosition,
     * kept inside the list.
     */
    public int getPositionById(long serverId, int defaultPosition) {
        if (serverId >= 0) {
            for (int i = 0; i < folders.size(); i++) {
                Long folderServerId = folders.get(i).getServer_id();
                if (folderServerId != null && folderServerId == serverId) {
                    return i;
                }
            }
        }
        if (defaultPosition < 0 || defaultPosition >= folders.size()) {
            return 0;
        }
        return defaultPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = getTextView(android.R.layout.simple_spinner_item, convertView, parent, position);
        // The closed spinner sits on the page-coloured dialog, so it takes the page text colour.
        SettingsTextStyleUtil.prepareSettingsTextColor(view);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getTextView(android.R.layout.simple_spinner_dropdown_item, convertView, parent, position);
    }

    private TextView getTextView(int layoutId, View convertView, ViewGroup parent, int position) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutId, parent, false));
        view.setText(getTitle(getItem(position)));
        return view;
    }

    private String getTitle(Folder folder) {
        if (folder == null) {
            return "";
        }
        if (folder.getId() != null && folder.getId() == 0L) {
            return context.getString(R.string.default_folder_title);
        }
        return folder.getTitle() != null ? folder.getTitle() : "";
    }
}
