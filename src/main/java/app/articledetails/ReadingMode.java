/*
 * Lists the reading modes, with a Kotlin-style entries list built once from values(), so callers
 * get the constants in declaration order.
 */
package app.articledetails;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReadingMode {
  SmartFlow,
  Search,
  TopNews,
  Bookmarks,
  Similar,
  None,
  Category,
  TextView,
  Document,;

  @NotNull
  public static EnumEntries<ReadingMode> getEntries() {
    return entries;
  }

  private static final EnumEntries<ReadingMode> entries
      = EnumEntriesKt.enumEntries(values());
}
