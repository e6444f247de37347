// OptionsAdapter: a list of options in a popup; the listener hears the one picked.
package app.view.options

class OptionsAdapter {
    fun interface OnOptionSelectedListener {
        fun onOptionSelected(value: Int)
    }
}
