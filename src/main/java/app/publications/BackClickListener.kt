// The list toolbar's back button: the router goes back a screen.
package app.publications

import android.view.View

class BackClickListener(private val fragment: BaseHubFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.routerFragment?.handleBack()
    }
}
