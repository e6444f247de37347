/*
 * Component interface with a zero constant and a late-set holder.
 */
package appcomponent

interface AppComponent {
    companion object {
        const val INITIAL_VALUE = 0
    }

    object Holder {
        lateinit var component: AppComponent
    }
}
