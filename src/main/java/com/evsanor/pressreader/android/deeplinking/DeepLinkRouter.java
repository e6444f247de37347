// Sends a deep link to the Activity that hosts the app's screens.
package com.evsanor.pressreader.android.deeplinking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import actions.DeepLinkParser;
import app.main.ContextHolder;
import app.xml.AppLocks;
import gj.AppConfiguration;
import app.main.MainActivity;

public final class DeepLinkRouter {

    private final ContextHolder contextHolder;
    private final DeepLinkParser parser;

    public DeepLinkRouter(ContextHolder contextHolder, DeepLinkParser parser) {
        this.contextHolder = contextHolder;
        this.parser = parser;
    }

    /**
     * The form the object graph builds; the router reads only the holder and the parser.
     */
    public DeepLinkRouter(AppConfiguration appConfiguration, AppLocks appLocks, ContextHolder contextHolder, DeepLinkParser parser) {
        this(contextHolder, parser);
    }

    /**
     * Opens the launcher Activity on the link, over the screens it already shows. False when the
     * parser takes no link from the uri.
     */
    public boolean route(Uri uri) {
        Uri link = parser.parse(uri);
        if (link == null) {
            return false;
        }
        Context context = contextHolder.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, link)
                .setClass(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        return true;
    }
}
