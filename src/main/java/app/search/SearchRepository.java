// SearchRepository: the search history kept on the device (newest first, in the app's preferences).
package app.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SearchRepository {
    private static final int MAX_ENTRIES = 20;
    private final SharedPreferences preferences;

    public SearchRepository(Context context) {
        this.preferences = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    private synchronized List<String> entries() {
        String stored = preferences.getString("entries", "");
        return stored.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(stored.split("\n")));
    }

    /** The past searches containing the text (ignoring case), newest first; all of them for an empty text. */
    public List<Suggestion> find(String query) {
        List<Suggestion> found = new ArrayList<>();
        String text = query == null ? "" : query.toLowerCase(Locale.getDefault());
        for (String entry : entries()) {
            if (entry.toLowerCase(Locale.getDefault()).contains(text)) {
                found.add(new Suggestion(entry));
            }
        }
        return found;
    }

    public io.reactivex.rxjava3.core.Single<List<Suggestion>> search(String query) {
        return io.reactivex.rxjava3.core.Single.fromCallable(new PastSearchesCallable(this, query)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
    }

    /** Records a search; a repeated text moves to the front. */
    public synchronized void add(String text) {
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        List<String> entries = entries();
        entries.remove(text.trim());
        entries.add(0, text.trim());
        preferences.edit().putString("entries", TextUtils.join("\n", entries.subList(0, Math.min(MAX_ENTRIES, entries.size())))).apply();
    }

    public synchronized void clear() {
        preferences.edit().remove("entries").apply();
    }
}
