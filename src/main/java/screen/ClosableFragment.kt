// ClosableFragment: a screen with a close button that goes back in its router.
package screen

import com.evsanor.pressreader.android.core.RouterFragment

interface ClosableFragment {
    val routerFragment: RouterFragment?
}
