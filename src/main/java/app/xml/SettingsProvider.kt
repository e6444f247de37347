package app.xml

/**
 * A setting read once per subscription: whether it is on.
 */
interface SettingsProvider {
    fun isEnabled(): Boolean
}
