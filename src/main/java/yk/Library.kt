// The library; built by the object graph (di.AppComponentImpl).
package yk

import android.content.Context
import com.evsanor.pressreader.android.core.ServiceManager
import gj.AuthSettings
import library.LocalBook
import bus.EventBus
import downloads.LibraryEvents

class Library(@JvmField val context: Context, @JvmField val authSettings: AuthSettings, @JvmField val serviceManager: ServiceManager) {

    /** The books kept on the device, in the order they were added. */
    val books: MutableList<LocalBook> = ArrayList()

    /** Adds a stored book once; notify tells the library's listeners. */
    fun add(book: LocalBook, notify: Boolean) {
        if (!books.contains(book)) books.add(book)
        if (notify) EventBus.instance.post(LibraryEvents.Updated())
    }
}
