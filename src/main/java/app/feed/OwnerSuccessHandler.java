/*
 * Success path of the owner row's issue lookup. It reads the Newspaper.IsRightToLeft flag from the
 * JSON reply and shows the owner with that direction.
 */
package app.feed;

import com.google.gson.JsonElement;

import io.reactivex.rxjava3.functions.Consumer;
import qq.LayoutManager;
import app.listeners.ArticleListener;
import app.items.NewspaperItem;

public final class OwnerSuccessHandler implements Consumer<JsonElement> {
    public final OwnerHolder holder;
    public final NewspaperItem item;
    public final ArticleListener navigator;
    public final LayoutManager context;

    public OwnerSuccessHandler(final OwnerHolder holder, final NewspaperItem item, final ArticleListener navigator, final LayoutManager context) {
        this.holder = holder;
        this.item = item;
        this.navigator = navigator;
        this.context = context;
    }

    @Override
    public void accept(final JsonElement json) {
        // Expects a reply shaped like {"Newspaper": {"IsRightToLeft": true}}. A missing key or a
        // value of the wrong type makes this line throw.
        final boolean isRtl = json.getAsJsonObject().get("Newspaper").getAsJsonObject().get("IsRightToLeft").getAsBoolean();
        holder.showOwner(item, isRtl, navigator, context);
    }
}
