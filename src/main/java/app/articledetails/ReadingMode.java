package app.articledetails;

import org.jetbrains.annotations.NotNull;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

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

  /**
   * Built once from values(), so entries keep declaration order.
   */
  private static final EnumEntries<ReadingMode> entries
      = EnumEntriesFactory.of(values());
}
