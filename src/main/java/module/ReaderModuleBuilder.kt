// Builds the reader's module for a screen: the router it navigates in and the listener of its
// article actions.
package module

import com.evsanor.pressreader.android.core.RouterFragment
import reader.flow.ActionBlock

class ReaderModuleBuilder(private val router: RouterFragment?) {

    var actionListener: ActionBlock? = null

    class ReaderModule(val router: RouterFragment?, val actionListener: ActionBlock?)

    fun build(): ReaderModule = ReaderModule(router, actionListener)
}
