package app.radio.player

import app.databinding.FragmentRadioBinding

import popup.ViewUtils

class ToolbarUpdateLambda(
    val host: RadioFragment
) : () -> Unit {
    override fun invoke() {
        (host.requireBinding() as FragmentRadioBinding).radioToolbarTitle.apply {
            ViewUtils.show(this)
        }
        (host.requireBinding() as FragmentRadioBinding).radioToolbarMasthead.apply {
            ViewUtils.hide(this)
        }
    }
}
