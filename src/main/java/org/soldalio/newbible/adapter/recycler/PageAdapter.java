/*
 * Shows a page of Text rows and keeps the selection as a sorted set of integers that are matched
 * against each Text's rank. onItemClickEvent changes the selection, and the setSelectionAction
 * methods then apply or clear an action on every Text whose rank is selected. getActionModel and
 * getSelectColor fold the selected texts into one combined state, with the highest selected rank
 * as the reference item. Binding marks each row as selected when its rank is in the set, and
 * clearSelectSet can rebind all rows.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.BasePageViewHolder;
import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.comparator.TextComparator;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;

public class PageAdapter extends BaseRecyclerViewAdapter<BasePageViewHolder> {
    private List<Text> textList;
    /**
     * Sorted, so last() gives the highest selected rank.
     */
    private TreeSet<Integer> selectedSet;
    private MarkerSpanTextView.MarkerSpanTextViewListener markerListener;


    public PageAdapter(List<Text> textList, OnItemClickListener onItemClickListener, MarkerSpanTextView.MarkerSpanTextViewListener markerListener) {
        super(onItemClickListener);
        this.textList = textList;
        // A null list is replaced by an empty one so getItemCount can call size().
        if (this.textList == null) {
            this.textList = new ArrayList<>();
        }
        selectedSet = new TreeSet<>();
        this.markerListener = markerListener;
    }

    public void setTextList(List<Text> textList) {
        if (this.textList != null) {
            // The old list is cleared in place before being replaced, which also empties it for
            // any other holder of that list.
            this.textList.clear();
        }
        this.textList = textList;
    }


    @Override
    protected BasePageViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_page_text) {
            return new TextPageViewHolder(view, markerListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BasePageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof TextPageViewHolder) {
            Text model = getModel(position);
            // Selection is looked up by the text's rank, not by the row position.
            boolean selected = selectedSet.contains(model.getRank());
            ((TextPageViewHolder) holder).updateView(model, selected);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_page_text;
    }

    @Override
    public Text getModel(int position) {
        // Returns null rather than throwing for an empty list or a position outside 0 to size-1.
        if (textList == null || textList.isEmpty() || position < 0 || position >= textList.size()) {
            return null;
        }
        return textList.get(position);
    }

    @Override
    public int getItemCount() {
        return textList.size();
    }

    public void clear() {
        // Drops the marker listener, so holders created after this receive null.
        markerListener = null;
        if (selectedSet != null) {
            selectedSet.clear();
        }
        if (textList != null) {
            textList.clear();
        }
    }

    public void onItemClickEvent(int position) {
        if (selectedSet == null) {
            selectedSet = new TreeSet<>();
        }
        // A second call with the same value removes it again, so repeated clicks toggle.
        if (selectedSet.contains(position)) {
            selectedSet.remove(position);
        } else {
            selectedSet.add(position);
        }

    }

    /*----------------------------------------Actions selected------------------------------------*/

    public void setSelectionActionAddType(ActionType actionType, long type_id) {
        // Only texts whose rank is in the selected set are changed. The other setSelectionAction
        // methods use the same filter and pass a color, a note or a clear request instead.
        for (Text t : textList) {
            if (selectedSet.contains(t.getRank())) {
                t.setActionType(actionType, type_id);
            }
        }
    }

    public void setSelectionActionAddColor(ColorUtil.ActionColor actionColor, long type_id) {
        for (Text t : textList) {
            if (selectedSet.contains(t.getRank())) {
                t.setActionType(actionColor, type_id);
            }
        }
    }

    public void setSelectionActionAddNote(String note, long type_id) {
        for (Text t : textList) {
            if (selectedSet.contains(t.getRank())) {
                t.setActionType(note, type_id);
            }
        }
    }

    public void setSelectionActionClearType(ActionType actionType) {
        for (Text t : textList) {
            if (selectedSet.contains(t.getRank())) {
                t.clearActionType(actionType);
            }
        }
    }

    public void setSelectionActionClearAll() {
        for (Text t : textList) {
            if (selectedSet.contains(t.getRank())) {
                t.clearAllType();
            }
        }
    }


    public List<Text> getSelectedList() {
        List<Text> tList = new ArrayList<>();
        // With nothing selected, an empty list is returned instead of null.
        if (selectedSet == null || selectedSet.isEmpty()) return tList;

        for (Text t : textList) {
            if (selectedSet.contains(t.getRank())) {
                tList.add(t);
            }
        }
        // Sorted with TextComparator, so the result does not depend on the order of textList.
        Collections.sort(tList, new TextComparator());
        return tList;
    }

    public boolean isEmptySelectedSet() {
        if (selectedSet == null) {
            selectedSet = new TreeSet<>();
        }
        return selectedSet.isEmpty();
    }

    /*---------------------------------------Helpers selections----------------------------------*/
    public boolean isSelectByPosition(int position) {
        // False when the position is out of range or the text there has no rank.
        if (getModel(position) == null || getModel(position).getRank() == null) return false;

        return isSelect(getModel(position).getRank());
    }

    public boolean isSelect(int select_rank) {
        return selectedSet.contains(select_rank);
    }

    public Text getModelBySelectRank(int rank) {
        for (Text t : textList) {
            if (t.getRank() == rank) {
                return t;
            }
        }
        return null;
    }

    /*-----------------------------------------Action models-------------------------------------*/

    public Text getActionModel() {
        // Starts from a fresh Text that carries the highest selected rank and, for a single
        // selection only, that text's folder ids.
        Text mergedT = getSelectTextFromLastItem();
        if (mergedT == null) return null;

        for (Text t : textList) {
            if (selectedSet.contains(t.getRank())) {
                // Bookmark and underline become true if any selected text has them. Note and
                // highlight take the value from the last selected text, in list order, that has
                // one. For selected ranks 3 and 5 highlighted with different values, the merged
                // highlight is whichever of the two comes later in textList.
                if (t.isBookmark()) {
                    mergedT.setBookmark(true);
                }
                if (t.isNote()) {
                    mergedT.setNote(t.getNote());
                }
                if (t.isUnderline()) {
                    mergedT.setUnderline(true);
                }
                if (t.isHighlight()) {
                    mergedT.setHighlight(t.getHighlight());
                }
            }
        }

        return mergedT;
    }

    private Text getSelectTextFromLastItem() {
        Text t = new Text();
        // With no selection, no model is built.
        if (selectedSet == null || selectedSet.isEmpty()) return null;
        Text selectionT = getModelBySelectRank(selectedSet.last());
        prepareSingleModel(t, selectionT);
        // Falls back to rank 0 when no text has the highest selected rank.
        t.setRank((selectionT != null ? selectionT.getRank() : 0));

        return t;
    }

    private void prepareSingleModel(Text t, Text selectedT) {
        // Folder ids are kept only when exactly one text is selected and it has the matching
        // action; every other case writes -1. With two texts selected, all four folder ids are -1
        // even if both have notes.
        boolean single = selectedSet.size() == 1 && selectedT != null;
        t.setNote_folder_id(single && selectedT.isNote() ? selectedT.getNote_folder_id() : -1L);
        t.setBookmark_folder_id(single && selectedT.isBookmark() ? selectedT.getBookmark_folder_id() : -1L);
        t.setHighlight_folder_id(single && selectedT.isHighlight() ? selectedT.getHighlight_folder_id() : -1L);
        t.setUnderline_folder_id(single && selectedT.isUnderline() ? selectedT.getUnderline_folder_id() : -1L);
    }

    public int getLastSelectPosition() {
        // An empty set makes last() throw, which is caught and reported as -1, as is a text with a
        // null rank.
        try {
            int last = selectedSet.last();
            for (int i = 0; i < textList.size(); i++) {
                if (textList.get(i).getRank().intValue() == last) {
                    return i;
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }

    public Text getLastSelectModel() {
        if (selectedSet == null || selectedSet.isEmpty()) {
            return null;
        }
        int lastPosition = selectedSet.last();
        return getModelBySelectRank(lastPosition);
    }

    public void clearSelectSet() {
        clearSelectSet(true);
    }

    public void clearSelectSet(boolean notify) {
        if (selectedSet != null) {
            // The old set is emptied before being replaced, so a set obtained earlier from
            // getSelectedSet is cleared as well.
            selectedSet.clear();
        }
        selectedSet = new TreeSet<>();
        if (!notify) return;

        // Any exception from notifyDataSetChanged is swallowed, so clearing the selection never
        // fails because of the refresh.
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            //ignored
        }
    }

    public TreeSet<Integer> getSelectedSet() {
        if (selectedSet == null) {
            selectedSet = new TreeSet<>();
        }
        // Returns the live set, so changes made by a caller affect binding and actions directly.
        return selectedSet;
    }

    public int getPositionById(long id) {
        for (int i = 0; i < textList.size(); i++) {
            if (textList.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    public ColorUtil.ActionColor getSelectColor() {
        if (selectedSet == null || selectedSet.isEmpty()) {
            return null;
        }
        ColorUtil.ActionColor color = null;
        for (Text t : textList) {
            if (selectedSet.contains(t.getRank())) {//each selected item should be highlighted
                if (t.isHighlight()) {
                    // Colors are resolved from each text's highlight value, and the first mismatch
                    // ends the scan. With ranks 2 and 4 selected and both highlighted with the
                    // same value, that color is returned; if rank 4 has no highlight, the result
                    // is null.
                    ColorUtil.ActionColor c = ColorUtil.getColorByPosition(t.getHighlight());
                    if (color != null && c != color) {
                        return null;//each selected item should have the same highlight color
                    } else {
                        color = c;
                    }
                } else {
                    //each selected item should be highlighted
                    return null;
                }
            }
        }
        return color;
    }
}
