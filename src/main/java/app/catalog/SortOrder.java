/*
 * Two sort orders, Relevance and Date, exposed as Kotlin enum entries.
 */
package app.catalog;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SortOrder {
    Relevance,
    Date;

    /**
     * Built once from values(), so the entries keep declaration order with Relevance first.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SortOrder> getEntries() {
        return $ENTRIES;
    }
}
