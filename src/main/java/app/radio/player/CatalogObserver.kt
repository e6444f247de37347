// CatalogObserver: shows the publication being read as the radio's toolbar title.
package app.radio.player

class CatalogObserver(private val fragment: RadioFragment) : (String?) -> Unit {
    override fun invoke(name: String?) {
        fragment.binding.radioToolbarTitle.text = name
        ToolbarUpdateLambda(fragment)()
    }
}
