// Where the app keeps its files: paths under its files directory.
package com.evsanor.pressreader.android.core;

import java.io.File;

import app.inject.AppContext;

public final class StoragePaths {

    /** The directory at this path under the app's files, made when missing. */
    public static File resolve(String path) {
        File dir = new File(AppContext.get().context.getFilesDir(), path);
        dir.mkdirs();
        return dir;
    }
}
