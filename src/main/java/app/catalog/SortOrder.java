package app.catalog;

import org.jetbrains.annotations.NotNull;

import enums.EntryList;
import enums.EntryLists;

public enum SortOrder {
    Relevance,
    Date;

    /**
     * Built once from values(), so every getEntries call returns the same list.
     */
    private static final EntryList $ENTRIES = EntryLists.of(values());

    @NotNull
    public static EntryList<SortOrder> getEntries() {
        return $ENTRIES;
    }
}
