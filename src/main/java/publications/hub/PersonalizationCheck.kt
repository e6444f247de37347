/*
 * Reacts to a personalization event by setting trialEnabled, posting true to loadingState and
 * logging a PersonalizationCompleted analytics event. While trialEnabled is false, it takes these
 * steps only if user settings report the local store screen as seen. Once the flag is set, every
 * later event repeats all three steps without the check.
 */
package publications.hub

import analytics.AnalyticsTypes
import app.inject.AppContext
import events.PersonalizationEvent

class PersonalizationCheck(val host: PublicationsHubViewModel) : Function1<PersonalizationEvent, Unit> {

    override fun invoke(event: PersonalizationEvent) {

        //Until the flag is set, only go on once the local store screen has been reached
        if (!host.trialEnabled) {
            // Because a success sets trialEnabled, later events take the else branch and skip this
            // lookup.
            val destinationAddition = AppContext.instance().userSettings.isScreenSeen("DESTINATION_SCREEN_LOCAL_STORE")
            if (destinationAddition) {
                host.trialEnabled = true
                host.loadingState.postValue(true)
                host.analyticsTracker.logEvent(
                    AnalyticsTypes.Event.PersonalizationCompleted,
                    AnalyticsTypes.Action.Presented,
                    AnalyticsTypes.Screen.Publications
                )
            }
        } else {
            host.trialEnabled = true
            host.loadingState.postValue(true)
            host.analyticsTracker.logEvent(
                AnalyticsTypes.Event.PersonalizationCompleted,
                AnalyticsTypes.Action.Presented,
                AnalyticsTypes.Screen.Publications
            )
        }
    }
}
