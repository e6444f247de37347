package gj

/**
 * The app's configuration: the settings its parts read, in sections.
 */
class AppConfiguration {

    @JvmField val network = Network()

    @JvmField val settings = Settings()

    @JvmField val books = Books()

    @JvmField val oem = Oem()

    @JvmField val pubHub = PubHub()

    @JvmField val mirovik = Mirovik()

    @JvmField val singleTitle = SingleTitle()

    @JvmField val ads = Ads()

    @JvmField val layout = Layout()

    @JvmField val sandbox = Sandbox()

    class Sandbox {
        /** A sandbox build creates accounts with the "sign-up" command rather than "register-account". */
        @JvmField var enabled = false
    }

    // The app's identity, as a shared article names it (filled from the package by AppConfigurationFactory).
    @JvmField var name = ""
    @JvmField var alternateName = ""
    @JvmField var clientName = ""
    @JvmField var clientVersion = ""
    @JvmField var languageCode = ""
    @JvmField var flavor = ""
    @JvmField var scheme = ""
    @JvmField var platform = "Android"
    var versionCode = 0

    @JvmField val premium = Premium()

    class Premium {
        /** A premium build: the publication profile does not list the owner's collections. */
        @JvmField var enabled = false
    }

    class Oem {
        /** A device maker's build: its hub uses the OEM hub configurations. */
        @JvmField var enabled = false
    }

    class PubHub {
        /** The OEM build shows the explorer hub rather than its home hub. */
        @JvmField var showExplorer = false
    }

    class Mirovik {
        /** Hot-zone devices (mirovik) are used. */
        @JvmField var enabled = false
    }

    class SingleTitle {
        /** A single-title app opens its one publication directly. */
        @JvmField var enabled = false
    }

    class Ads {
        @JvmField var disabled = false
    }

    class Layout {
        /** Publication lists show as grids. */
        @JvmField var gridEnabled = false
    }

    class Network {
        /** When set, connection errors show no dialog. */
        @JvmField var suppressErrors = false
    }

    class Settings {
        /** When set, the server counts as reachable without a ping. */
        @JvmField var allowOffline = false

        /** When set, caught errors are not recorded for crash reports. */
        @JvmField var crashReportingDisabled = false
    }

    @JvmField val notificationSettings = NotificationSettings()

    class NotificationSettings {
        /** When set, the app never asks for the notification permission. */
        @JvmField var isPermissionRequestDisabled = false
    }

    class Books {
        /** When cleared, the books catalogue is not offered. */
        @JvmField var enabled = true
    }

    @JvmField val interests = Interests()

    class Interests {
        /** The search also finds interests to follow. */
        @JvmField var enabled = true
    }

    @JvmField val search = Search()

    class Search {
        /** The search shows the popular searches rather than its sections. */
        @JvmField var hideSections = false
    }

    @JvmField val features = Features()

    @JvmField val display = Display()

    @JvmField val brandConfig = BrandConfig()

    class BrandConfig {
        /** A branded build sells through its brand, not through the profile. */
        @JvmField var isBranded = false
    }

    class Features {
        /** When set, the home screen shows the article feed. */
        @JvmField var feedEnabled = true
        /** Users may sign in / create accounts; the profile then shows the subscription. */
        @JvmField var isSignInEnabled = true
        @JvmField var isRegistrationEnabled = true
        /** The profile lists the outside account systems the account can link. */
        @JvmField var isExternalSystemsEnabled = true
        /** The profile shows the account's user-info settings. */
        @JvmField var isUserInfoEnabled = true
        /** The app offers the hot spots (places giving free access). */
        @JvmField var isHotspotsEnabled = false
        /** The article flow offers favourites and translation. */
        @JvmField var favoritesEnabled = true
        @JvmField var translationEnabled = true
    }

    class Display {
        /** How the home screen lists publications; null until the service's configuration names one. */
        @JvmField var publicationsMode: PublicationsMode? = null

        /** How section headers behave; sticky headers show their menu image. */
        @JvmField var headerStyle: HeaderStyle? = null
    }

    enum class HeaderStyle { Sticky }

    enum class PublicationsMode { PublicationsRSSFeed }

    @JvmField val publications = Publications()

    @JvmField val catalog = Catalog()

    @JvmField val updates = Updates()

    @JvmField val sorting = Sorting()

    class Publications {
        @JvmField var sortOrder = SortOrder.Default
        @JvmField var hubEnabled = false
        @JvmField var hubMode = HubMode.None
        /** Employees read every publication, so none is offered for subscribing. */
        @JvmField var employeeAccess = false
        /** Subscriptions are sold on this page rather than in the app. */
        @JvmField var subscriptionUrl = ""
        /** Lists of titles from outside the service are shown with search results. */
        @JvmField var externalEnabled = false
    }

    class Catalog {
        /** Lists follow the catalogue's order rather than the rank. */
        @JvmField var sortByOrder = false
        /** The channels list is offered; when cleared a collection id may name a publication. */
        @JvmField var catalogEnabled = true
        @JvmField var useLegacyCatalog = false
        /** The user whose collections are listed, and the collection shown as the default. */
        @JvmField var collectionsName = ""
        @JvmField var defaultCollectionId = ""
        @JvmField var collectionsMode = CollectionsMode.Default
    }

    enum class CollectionsMode {
        Default, ShowAll;

        companion object {
            /** Every collection is listed, not only the user's other ones. */
            @JvmStatic
            fun showAll(mode: CollectionsMode) = mode == ShowAll
        }
    }

    class Updates {
        /** Screens refresh when the catalogue is updated. */
        @JvmField var enabled = false
    }

    class Sorting {
        /** Lists always use the default order. */
        @JvmField var useDefault = false
    }

    enum class SortOrder { Default, Date, Rate }

    enum class HubMode { None }

    @JvmField val authentication = Authentication()

    @JvmField val reading = Reading()

    @JvmField val collections = Collections()

    class Collections {
        /** Saved articles are kept in named collections. */
        @JvmField var enabled = true
    }

    class Authentication {
        /** Services grant access to signed-in users. */
        @JvmField var enabled = false
    }

    class Reading {
        /** Articles may be translated into the reader's language as they open. */
        @JvmField var autoTranslationEnabled = false
        /** Bit 1: the text view; bit 2: the article details. */
        @JvmField var autoTranslationMode = 0
    }

    @JvmField val translation = Translation()

    class Translation {
        /** The translation badge offers the original. */
        @JvmField var showOriginalEnabled = true
    }

    @JvmField val account = Account()

    class Account {
        /** A restricted account may not translate. */
        @JvmField var restricted = false
    }

    @JvmField val authorization = Authorization()

    class Authorization {
        /** No dialog comes over the registration the sign-in form opens. */
        @JvmField var suppressDialog = false

        /** Where sign-in happens instead of the form's password step, when set. */
        @JvmField var externalUrl = ""
    }
}
