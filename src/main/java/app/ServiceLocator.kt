// Hands out the app's shared objects (the library of downloaded issues) to code outside the object graph.
package app

import app.inject.AppContext
import app.xml.DownloadedBook

class ServiceLocator private constructor() {

    /** The issues downloaded to the device. */
    class Library {
        fun getItems(): List<DownloadedBook>? = AppContext.get().downloads().items
    }

    fun getLibrary(): Library = Library()

    companion object {
        private val instance = ServiceLocator()

        @JvmStatic
        fun getInstance(): ServiceLocator = instance
    }
}
