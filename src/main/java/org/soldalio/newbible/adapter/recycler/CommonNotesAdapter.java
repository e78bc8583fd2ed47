/*
 * Shows notes as a list or a grid, chosen from Settings, and filters them by text. getItemViewType
 * returns the layout id for the current mode. doCreateViewHolder inflates that layout and pairs it
 * with a list or grid holder, each given the long-click listener. getFilter lazily builds one
 * NoteFilter that searches a snapshot of the notes and writes matches into filterModels, which
 * getModel and getItemCount read.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.CommonNoteViewHolder;
import org.soldalio.newbible.adapter.holder.LongClickListener;
import org.soldalio.newbible.adapter.holder.NoteGridViewHolder;
import org.soldalio.newbible.adapter.holder.NoteListViewHolder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.util.Settings;

public class CommonNotesAdapter extends BaseRecyclerViewAdapter<CommonNoteViewHolder> implements Filterable {

    private List<Note> models;
    private List<Note> filterModels;
    private NoteFilter filter;
    private LongClickListener onLongClickListener;

    public CommonNotesAdapter(List<Note> models,
                              OnItemClickListener onItemClickListener,
                              LongClickListener onLongClickListener) {
        super(onItemClickListener);
        this.models = models;
        // filterModels starts as the same list object as models, so publishing filter results
        // clears and refills the list the caller passed in.
        this.filterModels = models;
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    protected CommonNoteViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout resource id
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        if (viewType == R.layout.item_common_note_list) {
            return new NoteListViewHolder(view, onLongClickListener);
        } else {
            return new NoteGridViewHolder(view, onLongClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Read on every call, so a mode switch in Settings takes effect when items are rebound;
        // the returned layout id doubles as the view type.
        if (Settings.getInstance().isCommonNotesList()) {
            return R.layout.item_common_note_list;
        } else {
            return R.layout.item_common_note_grid;
        }
    }

    @Override
    public Note getModel(int position) {
        return filterModels.get(position);
    }

    @Override
    public int getItemCount() {
        return filterModels.size();
    }


    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new NoteFilter(this, models);
        }
        return filter;
    }

    private static class NoteFilter extends Filter {
        private final CommonNotesAdapter adapter;
        private final List<Note> originalList;

        private NoteFilter(CommonNotesAdapter adapter, List<Note> originalList) {
            super();
            this.adapter = adapter;
            // The copy is taken once, when getFilter first runs, so filtering always searches the
            // notes as they were then, even after publishResults rewrites the shared list.
            this.originalList = new LinkedList<>(originalList);
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            final List<Note> filteredList = new ArrayList<>();
            final FilterResults results = new FilterResults();
            // An empty query returns every note; otherwise a note matches when its title or text
            // contains the query, ignoring case, e.g. "Grace" matches a title "Amazing grace".
            if (charSequence.length() == 0) {
                filteredList.addAll(originalList);
            } else {
                final String filterPattern = charSequence.toString().toLowerCase();
                for (final Note note : originalList) {
                    if (note.getTitle().toLowerCase().contains(filterPattern) ||
                            note.getText().toLowerCase().contains(filterPattern)) {
                        filteredList.add(note);
                    }
                }
            }
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            adapter.filterModels.clear();
            // The cast holds because performFiltering always stores an ArrayList.
            adapter.filterModels.addAll((ArrayList<Note>) filterResults.values);
            adapter.notifyDataSetChanged();
        }
    }
}
