package app.consumers

import app.radio.player.RadioViewModel

/**
 * The kind picks the update: 2 is a radio provider's new list of articles; an empty list ends the
 * loading, as no article will be played to end it.
 */
class UpdateConsumer(val target: Any, val kind: Int) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            2 -> if ((value as List<*>).isEmpty()) (target as RadioViewModel).loadingFlow.value = false
        }
    }
}
