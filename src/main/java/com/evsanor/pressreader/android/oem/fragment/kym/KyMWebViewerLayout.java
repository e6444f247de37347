package com.evsanor.pressreader.android.oem.fragment.kym;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The book reader's view. No reader engine is on this build: this stand-in keeps the address of
 * the content it is given.
 */
public class KyMWebViewerLayout extends FrameLayout {

    public String contentUrl;

    /** Builds the views of the ads shown between the content; set by the members injector. */
    public ads.AdvertisementViewBuilder advertisementFramework;

    public KyMWebViewerLayout(final Context context) {
        super(context);
    }

    public static Object loadContent(final KyMWebViewerLayout layout, final String url) {
        layout.contentUrl = url;
        return url;
    }
}
