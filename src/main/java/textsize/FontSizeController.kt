// The reader's text size: changes of the stored offset go out to the article views that show text.
package textsize

import androidx.lifecycle.MutableLiveData
import app.inject.AppContext

object FontSizeController {
    class Change(val offset: Int)

    @JvmField val changes = MutableLiveData<Change>()

    /** Stores the offset from the default size and tells the views. */
    @JvmStatic
    fun change(offset: Int) {
        AppContext.get().userSettings().setTextSizeOffset(offset)
        changes.value = Change(offset)
    }

    /** Reached as FontSizeController.instance from the page toolbar's consumer. */
    @JvmStatic
    val instance: FontSizeController get() = this

    /** One step larger. */
    fun increase() = change(AppContext.get().userSettings().textSizeOffset() + 1)

    /** One step smaller. */
    fun decrease() = change(AppContext.get().userSettings().textSizeOffset() - 1)

    /** The reader touched a text-size control: the views show the stored size at once. */
    @JvmStatic
    fun notifyInteraction() {
        changes.value = Change(AppContext.get().userSettings().textSizeOffset())
    }
}
