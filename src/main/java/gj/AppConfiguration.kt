package gj

/**
 * The app's configuration: the settings its parts read, in sections.
 */
class AppConfiguration {

    @JvmField val network = Network()

    class Network {
        /** When set, connection errors show no dialog. */
        @JvmField var suppressErrors = false
    }
}
