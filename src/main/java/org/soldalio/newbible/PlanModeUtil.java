package org.soldalio.newbible;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.PlanModeColor;

/**
 * The reading plan modes, keyed by mode id (plans.mode_id) in id order. The day counts suit the
 * bundled sample Bible (4 chapters): one, two or all four chapters a day.
 */
public class PlanModeUtil {

    private static final Map<Integer, PlanMode> PLANS_MODE;

    static {
        Map<Integer, PlanMode> map = new LinkedHashMap<>();
        put(map, new PlanMode(1, 4, "4 days", PlanModeColor.COLOR_1));
        put(map, new PlanMode(2, 2, "2 days", PlanModeColor.COLOR_2));
        put(map, new PlanMode(3, 1, "1 day", PlanModeColor.COLOR_3));
        PLANS_MODE = Collections.unmodifiableMap(map);
    }

    private PlanModeUtil() {
    }

    private static void put(Map<Integer, PlanMode> map, PlanMode mode) {
        map.put(mode.getId(), mode);
    }

    public static Map<Integer, PlanMode> getPlansMode() {
        return PLANS_MODE;
    }
}
