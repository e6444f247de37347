/*
 * Ignores its argument and recomputes the combined sections; setValue requires the main thread.
 */
package publications.hub

import kotlin.jvm.internal.Lambda

class SetFilterStateLambda constructor(private val viewModel: SearchViewModel2) : Lambda<Unit>(1),
    (Any?) -> Unit {
    override fun invoke(any: Any?) {
        viewModel.combinedSections.setValue(viewModel.combineSections())
    }
}
