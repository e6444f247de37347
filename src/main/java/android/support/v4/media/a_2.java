// a_2: the mapper that takes the "items" array out of a collections answer (the app's ItemsExtractor under its short name).
package android.support.v4.media;

import app.catalog.ItemsExtractor;

public final class a_2 {
    public static final ItemsExtractor b = ItemsExtractor.INSTANCE;
}
