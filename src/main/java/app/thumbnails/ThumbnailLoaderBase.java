// Loads a newspaper's thumbnail from the current service's image server into a view through Glide.
package app.thumbnails;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import settings.SchedulerProvider;

public abstract class ThumbnailLoaderBase {
    public final NewspaperInfo target;

    public ThumbnailLoaderBase(NewspaperInfo target) {
        this.target = target;
    }

    public abstract RequestBuilder loadImage(View view);

    /** The request of the thumbnail at the given width, for the view's lifecycle. */
    public RequestBuilder createRequest(View view, int size) {
        return Glide.with(view).load(SchedulerProvider.get().baseUrl + target.cid + "?encoding=png&width=" + size);
    }
}
