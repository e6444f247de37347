// Stand-in for the messaging SDK's queue kept in shared preferences (that internal is not served): its items and where they are stored.
package app.transport;

import android.content.SharedPreferences;

import java.util.Collection;

public interface PreferenceBatch {
    Collection<String> getItems();

    SharedPreferences getPrefs();

    String getKey();

    String getSeparator();
}
