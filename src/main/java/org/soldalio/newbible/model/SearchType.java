/*
 * Search scopes as enum constants, plus a fixed getMaxMod value of 3 that does not depend on the
 * constants.
 */
package org.soldalio.newbible.model;

public enum SearchType {
    ALL,
    OT,
    NT,
    AP,
    CURRENT;

    public static int getMaxMod(){
        return 3;
    }
}
