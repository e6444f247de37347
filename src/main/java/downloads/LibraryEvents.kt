// LibraryEvents: changes to the books kept on the device.
package downloads

class LibraryEvents {
    /** A stored book was changed. */
    class Updated
}
