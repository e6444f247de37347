// A section of the home feed as the server sends it with each item ("section": id, type, title, locale).
package com.evsanor.pressreader.android.reading.nativeflow.model;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class HomeFeedSection {
    public Integer id;
    public int type;
    public String title;
    public String locale;

    public HomeFeedSection(JsonObject json) {
        id = has(json, "id") ? json.get("id").getAsInt() : null;
        type = has(json, "type") ? json.get("type").getAsInt() : 0;
        title = has(json, "title") ? json.get("title").getAsString() : null;
        locale = has(json, "locale") ? json.get("locale").getAsString() : null;
    }

    /** The section of an article's topic: titled with the topic. */
    public HomeFeedSection(model.ArticleTag tag) {
        title = tag.name;
    }

    /** The section of one home feed item (an interest opened from the search): its title heads it. */
    public HomeFeedSection(homefeed.HomeFeedItem item) {
        this.item = item;
        title = item.getTitle();
    }

    public homefeed.HomeFeedItem item;

    private static boolean has(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e != null && !e.isJsonNull();
    }

    /** Only a titled section gets a header row. */
    public boolean hasHeader() {
        return !TextUtils.isEmpty(title);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HomeFeedSection)) {
            return false;
        }
        HomeFeedSection other = (HomeFeedSection) o;
        return type == other.type && (id == null ? other.id == null : id.equals(other.id));
    }

    @Override
    public int hashCode() {
        return (id == null ? 0 : id) * 31 + type;
    }
}
