/*
 * Sealed state hierarchy built on OneShotGuard, with a single default state subtype.
 */
package publications.hub

import app.main.OneShotGuard

sealed class FlowState : OneShotGuard() {
    class DefaultFlowState : FlowState()
}
