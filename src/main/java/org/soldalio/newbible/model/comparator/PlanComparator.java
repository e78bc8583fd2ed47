package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.Plan;

/**
 * Reading plans as listed: started plans first, then the others; each group by id.
 */
public class PlanComparator implements Comparator<Plan> {
    @Override
    public int compare(Plan left, Plan right) {
        if (left.isStarted() != right.isStarted()) {
            return left.isStarted() ? -1 : 1;
        }
        return Long.compare(left.getId() == null ? 0 : left.getId(),
                right.getId() == null ? 0 : right.getId());
    }
}
