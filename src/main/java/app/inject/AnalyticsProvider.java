/*
 * Enumerates two analytics providers and exposes their constants through a Kotlin EnumEntries
 * list, built once from values() and shared by every caller.
 */
package app.inject;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum AnalyticsProvider {

    PressReader,
    Appsflyer;

    private static final EnumEntries<AnalyticsProvider> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AnalyticsProvider> getEntries() {
        return $ENTRIES;
    }
}
