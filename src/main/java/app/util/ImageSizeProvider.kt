// The pixel size of an issue's cover kept with the issue, read from the file's header.
package app.util

import android.graphics.BitmapFactory
import android.util.Size
import app.xml.DownloadedBook
import com.evsanor.pressreader.android.core.StoragePaths
import java.io.File

object ImageSizeProvider {
    /** Null when the issue has no cover stored or the file can't be decoded. */
    @JvmStatic
    fun getImageSize(book: DownloadedBook): Size? {
        val file = File(StoragePaths.resolve("issues/" + book.identifier), "cover.jpg")
        if (!file.exists()) return null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        return if (options.outWidth > 0 && options.outHeight > 0) Size(options.outWidth, options.outHeight) else null
    }
}
