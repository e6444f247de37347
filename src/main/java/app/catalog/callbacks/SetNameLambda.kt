package app.catalog.callbacks

/**
 * Fits anywhere a (String) -> Unit callback is expected.
 */
class SetNameLambda(private val repository: MyLibraryViewModel) : (String) -> Unit {
    override fun invoke(name: String) {
        // The name is accepted but not stored.
    }
}
