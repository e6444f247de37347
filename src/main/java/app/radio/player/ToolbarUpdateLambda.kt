/*
 * Shows the radio toolbar's title and hides its masthead through the fragment's binding, cast to
 * the radio fragment binding type.
 */
package app.radio.player

import com.evsanor.pressreader.android.radio.databinding.FragmentRadioBinding

import views.ViewVisibility

class ToolbarUpdateLambda(
    val host: RadioFragment
) : () -> Unit {
    override fun invoke() {
        (host.requireBinding() as FragmentRadioBinding).radioToolbarTitle.apply {
            ViewVisibility.show(this)
        }
        (host.requireBinding() as FragmentRadioBinding).radioToolbarMasthead.apply {
            ViewVisibility.hide(this)
        }
    }
}
