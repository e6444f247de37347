// BookEvent: a change to a book kept on the device.
package events

import library.LocalBook

class BookEvent(val book: LocalBook, val type: Type) {
    enum class Type { SAMPLE_REMOVED }
}
