package gj

/**
 * The app's configuration: the settings its parts read, in sections.
 */
class AppConfiguration {

    @JvmField val network = Network()

    @JvmField val settings = Settings()

    @JvmField val books = Books()

    class Network {
        /** When set, connection errors show no dialog. */
        @JvmField var suppressErrors = false
    }

    class Settings {
        /** When set, the server counts as reachable without a ping. */
        @JvmField var allowOffline = false
    }

    class Books {
        /** When cleared, the books catalogue is not offered. */
        @JvmField var enabled = true
    }
}
