// One saving of an article: the collection it went into and when.
package userdata;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SavedPage {
    public final String collectionId;
    public final String collectionName;
    public final Date date;

    public SavedPage(String collectionId, String collectionName, Date date) {
        this.collectionId = collectionId;
        this.collectionName = collectionName;
        this.date = date;
    }

    /** The names of the pages' collections, comma-separated; empty without any. */
    public static String collectionName(List<SavedPage> pages) {
        List<String> names = new ArrayList<>();
        for (SavedPage page : pages) {
            if (!TextUtils.isEmpty(page.collectionName)) {
                names.add(page.collectionName);
            }
        }
        return TextUtils.join(", ", names);
    }
}
