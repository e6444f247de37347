package publications.hub

import app.main.OneShotGuard

/**
 * Being sealed keeps all subclasses in this module. HubItemDefault carries no data.
 */
internal sealed class HubItem2 : OneShotGuard() {

    class HubItemDefault : HubItem2()
}
