// StorageHelper: where the app keeps its downloads and how much room is left there.
package com.evsanor.pressreader.android.core;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class StorageHelper {

    /**
     * Shared (external) storage is mounted and writable.
     */
    public static boolean externalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

    private StorageHelper() {
    }

    /**
     * The app's own directory on shared storage when it is there, else in internal memory.
     */
    public static File getStorageDirectory(final Context context) {
        final File external = externalStorageAvailable ? context.getExternalFilesDir(null) : null;
        return external != null ? external : context.getFilesDir();
    }

    /**
     * Free bytes in the directory's file system; with total, its whole size instead.
     */
    public static long getAvailableBytes(final boolean total, final File directory) {
        final StatFs stat = new StatFs(directory.getPath());
        return total ? stat.getTotalBytes() : stat.getAvailableBytes();
    }
}
