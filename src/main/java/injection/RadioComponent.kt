// RadioComponent: the radio's own small component; it provides the radio's view-model factory.
package injection

interface RadioComponent {
    companion object {
        @JvmStatic
        val component: RadioComponent by lazy { RadioComponentImpl() }
    }
}
