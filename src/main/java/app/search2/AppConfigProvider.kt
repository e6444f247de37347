/*
 * Supplies the app context's mirovik controller, possibly null, each time it is invoked.
 */
package app.search2

import app.inject.AppContext
import mirovik.MirovikController

object AppConfigProvider : () -> MirovikController? {
    override fun invoke() = AppContext.get().mirovikController()
}
