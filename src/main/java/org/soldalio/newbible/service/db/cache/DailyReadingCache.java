/*
 * Static map from an id to a saved day position, created lazily on first use. Unknown ids read as
 * 0, and clear starts over with an empty map.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.HashMap;
import java.util.Map;

public class DailyReadingCache {
    private static Map<Long, Integer> startedPositionMap;

    private DailyReadingCache() {

    }

    public static void put(long id, int position) {
        if (startedPositionMap == null) {
            initMap();
        }
        startedPositionMap.put(id, position);
    }

    public static int getDayPosition(long id) {
        if (startedPositionMap == null) {
            initMap();
        }
        // containsKey is checked first so that a missing id returns 0 instead of unboxing a null.
        return startedPositionMap.containsKey(id) ? startedPositionMap.get(id) : 0;
    }

    public static void clear() {
        if (startedPositionMap != null) {
            startedPositionMap.clear();
        }
        initMap();
    }

    private static void initMap() {
        startedPositionMap = new HashMap<>();
    }
}
