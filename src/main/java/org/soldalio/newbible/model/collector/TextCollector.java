/*
 * Turns Text rows into TextViewModel entries during a stream collect, one entry for each marking a
 * row carries, optionally limited to one folder. The folder filter is fixed at construction and
 * applied separately to each marking's own folder id.
 */
package org.soldalio.newbible.model.collector;

import com.annimon.stream.Collector;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;

public class TextCollector implements Collector<Text, List<TextViewModel>, List<TextViewModel>> {

    /**
     * A value of -1 from the no-argument constructor, or any negative id, turns off the folder
     * filter.
     */
    private long folderId = -1;

    public TextCollector() {
    }

    public TextCollector(long folderId) {
        this.folderId = folderId;
    }

    @Override
    public Supplier<List<TextViewModel>> supplier() {
        return ArrayList::new;
    }

    @Override
    public BiConsumer<List<TextViewModel>, Text> accumulator() {
        // The four checks are independent, so one Text can yield up to four entries, always in the
        // order COLOR, BOOKMARK, UNDERLINE, NOTE. For example, with folderId 5, a row highlighted
        // in folder 5 and bookmarked in folder 7 yields only the COLOR entry.
        return (resultList, item) -> {
            if (item.isHighlight() && isFolder(item.getHighlight_folder_id())) {
                resultList.add(new TextViewModel(ActionType.COLOR, item));
            }
            if (item.isBookmark() && isFolder(item.getBookmark_folder_id())) {
                resultList.add(new TextViewModel(ActionType.BOOKMARK, item));
            }
            if (item.isUnderline() && isFolder(item.getUnderline_folder_id())) {
                resultList.add(new TextViewModel(ActionType.UNDERLINE, item));
            }
            if (item.isNote() && isFolder(item.getNote_folder_id())) {
                resultList.add(new TextViewModel(ActionType.NOTE, item));
            }
        };
    }

    private boolean isFolder(long id) {
        return (folderId < 0 || folderId == id);
    }

    @Override
    public Function<List<TextViewModel>, List<TextViewModel>> finisher() {
        return l -> l;
    }
}
