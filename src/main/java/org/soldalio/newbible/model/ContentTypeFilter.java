package org.soldalio.newbible.model;

/**
 * Which Bible books the contents list shows: all, Old Testament, New Testament or Apocrypha
 * (chapter modes 1, 2 and 3). Stored in the settings by {@link #name()}.
 */
public enum ContentTypeFilter {
    ALL,
    OT,
    NT,
    AP;

    /**
     * Reads a stored {@link #name()}; an empty or unknown value (e.g. a first run) gives ALL.
     */
    public static ContentTypeFilter parseValue(String value) {
        if (value == null || value.isEmpty()) {
            return ALL;
        }
        for (ContentTypeFilter filter : values()) {
            if (filter.name().equals(value)) {
                return filter;
            }
        }
        return ALL;
    }
}
