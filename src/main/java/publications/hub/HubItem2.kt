/*
 * A sealed hub item type built on OneShotGuard, whose only shown subtype is HubItemDefault.
 */
package publications.hub

import app.main.OneShotGuard

sealed class HubItem : OneShotGuard() {

    class HubItemDefault : HubItem()
}
