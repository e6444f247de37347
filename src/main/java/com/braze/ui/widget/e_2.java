package com.braze.ui.widget;

import com.evsanor.pressreader.android.core.Service;

import app.inject.AppContext;

/**
 * The app's accessor for the current service: the active service of the app's registry.
 */
public final class e_2 {

    public static Service a() {
        return AppContext.get().getServiceManager().getCurrentService();
    }
}
