/*
 * Builds the pages of a folder view pager and their tab views: an all-items page, one page each
 * for bookmarks, notes and underlines, then one page per ActionColor value. getItem packs each
 * FolderPageFragment's arguments with its action type, its color index, the current search text
 * and the folder settings given to the constructor. getCustomTabView and its helpers inflate a
 * matching tab layout for each position. They style the first four tabs as text or icon tabs and
 * tint the color tabs. The page count is the number of ActionType constants plus the number of
 * ActionColor constants.
 */
package org.soldalio.newbible.adapter.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.fragment.FolderPageFragment;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;

public class FolderPageFragmentAdapter extends FragmentStatePagerAdapter {

    private long rootId;
    private boolean folder, allFolders;
    /**
     * Read only when getItem creates a page, so a new value reaches only pages whose fragment is
     * created after setSearchText.
     */
    private String searchText;

    public FolderPageFragmentAdapter(FragmentManager fm, long rootId, boolean folder, boolean allFolders) {
        super(fm);

        this.rootId = rootId;
        this.folder = folder;
        this.allFolders = allFolders;
    }

    @Override
    public Fragment getItem(int position) {
        FolderPageFragment fragment = new FolderPageFragment();
        Bundle bundle = new Bundle();

        ActionType actionType = null;
        // Stays -1 for the all, bookmark, note and underline pages; only color pages get a real
        // index.
        int color = -1;
        switch (position) {
            case 0:
                actionType = null;
                break;
            case 1:
                actionType =  ActionType.BOOKMARK;
                break;
            case 2:
                actionType =  ActionType.NOTE;
                break;
            case 3:
                actionType =  ActionType.UNDERLINE;
                break;
            default:
                // Pages after the action types are one per color
                actionType = ActionType.COLOR;
                // The color index counts from the first position past the ActionType constants;
                // e.g. with four constants, position 5 gives color 1.
                color = position - ActionType.values().length;
                break;
        }

        bundle.putSerializable("actionType", actionType);
        bundle.putInt("color", color);
        bundle.putString("searchText", searchText);
        bundle.putLong("rootId", rootId);
        bundle.putBoolean("folder", folder);
        bundle.putBoolean("allFolders", allFolders);
        fragment.setArguments(bundle);
        fragment.setSubFragment(true);
        fragment.setPagerPosition(position);
        return fragment;
    }


    @Override
    public int getCount() {
        return ActionType.values().length + ColorUtil.ActionColor.values().length;
    }

    public View getCustomTabView(ViewGroup parent, int position) {
        if (position >= ActionType.values().length){
            int color = position - ActionType.values().length;
            // The cast expects the root of the color tab layout to be a RelativeLayout, whose
            // first child is passed to ColorUtil along with the color index.
            RelativeLayout relativeLayout = (RelativeLayout)getPageTabView(position, parent);
            ColorUtil.prepareColorViewByPosition(relativeLayout.getChildAt(0), color);
            return relativeLayout;
        }else {
            return getPageTabView(position, parent);
        }
    }

    private View getPageTabView(int position, ViewGroup parent) {
        View view;
        switch (position){
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_highlight, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_color, parent, false);
                break;
        }
        preparePositionView(view, position);
        return view;
    }

    /**
     * Position 0 gets text styling and positions 1 to 3 get icon styling; color tabs are left
     * untouched here and are styled by getCustomTabView instead.
     */
    private void preparePositionView(View view, int position) {
        switch (position){
            case 0:
                ColorUtil.getInstance().prepareTextMode(view);
                break;
            case 1:
            case 2:
            case 3:
                ColorUtil.getInstance().prepareIconMode(view);
                break;
        }
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
