package org.soldalio.newbible.adapter.holder;

/**
 * Long press on a list row; receives the row's adapter position.
 */
public interface LongClickListener {
    void onLongItemClick(int position);
}
