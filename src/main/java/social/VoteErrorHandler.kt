// VoteErrorHandler: hands the vote counts the server answered for an item to the event bus.
package social

import bus.EventBus
import events.VoteEvent
import io.reactivex.rxjava3.functions.Consumer

class VoteErrorHandler(val productId: String, val kind: Int) : Consumer<IntArray> {
    override fun accept(votes: IntArray) {
        EventBus.post(VoteEvent(productId, votes))
    }
}
