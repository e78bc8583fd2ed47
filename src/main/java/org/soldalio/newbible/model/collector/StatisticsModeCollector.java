/*
 * Collects StatPage items into a list, filtering each page by comparing the mode given at
 * construction with the page's chapter mode from ChapterCache. The supplier makes an empty
 * ArrayList, the accumulator adds matching items in stream order, and the finisher returns the
 * list unchanged.
 */
package org.soldalio.newbible.model.collector;

import com.annimon.stream.Collector;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.service.db.cache.ChapterCache;

public class StatisticsModeCollector implements Collector<StatPage, List<StatPage>, List<StatPage>> {

    private int mode;

    public StatisticsModeCollector(int mode) {
        this.mode = mode;
    }

    @Override
    public Supplier<List<StatPage>> supplier() {
        return ArrayList::new;
    }

    @Override
    public BiConsumer<List<StatPage>, StatPage> accumulator() {
        return (resultList, item) -> {
            // Mode 0 keeps every item without using the cache. Mode 1 keeps pages whose chapter
            // mode is exactly 1, and mode 2 keeps chapter modes above 1, such as 3. Any other mode
            // keeps nothing.
            if (mode == 0) {
                resultList.add(item);
            } else {
                int chapterMode = ChapterCache.getInstance().getChapterById(item.getChapter_id()).getMode();
                if (chapterMode == 1 && mode == 1) {
                    resultList.add(item);
                } else if (chapterMode > 1 && mode == 2) {
                    resultList.add(item);
                }
            }
        };
    }

    @Override
    public Function<List<StatPage>, List<StatPage>> finisher() {
        return l -> l;
    }
}
