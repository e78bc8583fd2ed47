/*
 * Lists Text entries in a dialog with one item_book_url row each. It passes no listener and does
 * not override getOnItemClickListener, so taps do nothing until setOnItemClickListener is called.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.BookUrlViewHolder;
import org.soldalio.newbible.dao.model.Text;

public class BootUrlDialogAdapter extends BaseRecyclerViewAdapter<BookUrlViewHolder> {

    /**
     * Held by reference; getModel and getItemCount read it directly.
     */
    private List<Text> textList;

    public BootUrlDialogAdapter(List<Text> textList) {
        super(null);
        this.textList = textList;
    }

    @Override
    protected BookUrlViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book_url, parent, false);
        return new BookUrlViewHolder(view);
    }

    @Override
    public Text getModel(int position) {
        return textList.get(position);
    }

    @Override
    public int getItemCount() {
        return textList.size();
    }
}
