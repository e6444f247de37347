// OptionsViewModel: the options screen's choices (title and description string of each) and the one picked.
package options

import androidx.lifecycle.ViewModel

class OptionsViewModel : ViewModel() {

    class Selection {
        var index = 0
            private set

        fun select(index: Int) {
            this.index = index
        }
    }

    val selection = Selection()

    var titles: IntArray = IntArray(0)

    var descriptions: IntArray = IntArray(0)

    /** The description of the choice picked. */
    fun descriptionRes(): Int = descriptions[selection.index]
}
