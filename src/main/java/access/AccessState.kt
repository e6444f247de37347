// AccessState: the outcome of a book's access check.
package access

sealed class AccessState {
    /** The user may read the full book. */
    class Granted : AccessState()

    /** The user may read only the sample. */
    object Denied : AccessState()

    /** The check failed. */
    object Error : AccessState()
}
