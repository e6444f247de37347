/*
 * Thumbnail loader for a newspaper icon in a gift row. The Glide request it builds is tied to the
 * holder's row view, not to the view passed in, and takes the fixed argument 80.
 */
package app.feed;

import android.view.View;

import app.thumbnails.ThumbnailLoaderBase;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

public final class NewspaperIconRequest extends ThumbnailLoaderBase {
    public final GiftViewHolder owner;

    public NewspaperIconRequest(GiftViewHolder owner, NewspaperInfo target) {
        super(target);
        this.owner = owner;
    }

    @Override
    public com.bumptech.glide.RequestBuilder loadImage(final View view) {
        return createRequest(owner.itemView, 80);
    }
}
