// Manages custom analytics profiles; built by the object graph (di.AppComponentImpl).
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.content.Context;

public class CustomProfileManager {
    public final Context context;

    public CustomProfileManager(Context context) {
        this.context = context;
    }
}
