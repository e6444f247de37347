// RadioEventHandler: on a radio update event the radio loads its articles again.
package app.radio.player

class RadioEventHandler(private val viewModel: RadioViewModel) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? {
        viewModel.browser.reload()
        return null
    }
}
