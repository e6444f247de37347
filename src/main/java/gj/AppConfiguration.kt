package gj

/**
 * The app's configuration: the settings its parts read, in sections.
 */
class AppConfiguration {

    @JvmField val network = Network()

    @JvmField val settings = Settings()

    class Network {
        /** When set, connection errors show no dialog. */
        @JvmField var suppressErrors = false
    }

    class Settings {
        /** When set, the server counts as reachable without a ping. */
        @JvmField var allowOffline = false
    }

    @JvmField val features = Features()

    @JvmField val display = Display()

    class Features {
        /** When set, the home screen shows the article feed. */
        @JvmField var feedEnabled = true
    }

    class Display {
        /** How the home screen lists publications; null until the service's configuration names one. */
        @JvmField var publicationsMode: PublicationsMode? = null
    }

    enum class PublicationsMode { PublicationsRSSFeed }
}
