// The article view; the object graph (di.AppComponentImpl) injects its fields.
package com.evsanor.pressreader.android.reading.nativeflow;

import app.books.ArticleDisplaySettings;
import app.books.ServiceLoadingCache;
import app.bundles.CommentsModule;
import app.reading.ReadingController;
import di.BundleStore;
import up.ShareOptions;
import zh.ThumbnailLoader;

public class ArticleDetailsView {
    public ShareOptions shareOptions;
    public CommentsModule commentsModule;
    public ArticleDisplaySettings displaySettings;
    public ServiceLoadingCache serviceLoadingCache;
    public BundleStore bundleStore;
    public ThumbnailLoader thumbnailLoader;
    public ReadingController readingController;
}
