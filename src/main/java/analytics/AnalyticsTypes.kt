// AnalyticsTypes: the names of tracked analytics events: what happened, how, and on which screen.
package analytics

object AnalyticsTypes {

    enum class Event { PersonalizationCompleted }

    enum class Action { Presented }

    enum class Screen { Publications }
}
