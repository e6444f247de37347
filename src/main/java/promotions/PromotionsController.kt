// The promotions rotation: shows promotions one after another while its view runs.
package promotions

import android.os.Handler
import android.os.Message
import timers.HandlerTimer

class PromotionsController {
    interface PromotionsView {
        fun refresh()
        fun isStopped(): Boolean
        fun show(item: Any)
    }

    @JvmField var view: PromotionsView? = null
    @JvmField var timer: HandlerTimer? = null
    @JvmField var items: List<Any> = emptyList()
    @JvmField var position = 0

    /**
     * Each timer tick moves to the next item, wrapping to the first after the last, then schedules
     * the next tick, so the rotation keeps itself going. With 3 items, position 2 becomes (2 + 1)
     * % 3 = 0. The empty check avoids a modulo by zero.
     */
    inner class TimerCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (items.isNotEmpty()) {
                position = (position + 1) % items.size
                view?.show(items[position])
            }
            startRotation(true)
            return true
        }
    }

    fun startRotation(delayed: Boolean) {
        // When delayed, the tick fires after ROTATION_MILLIS (5000 ms); otherwise it fires at
        // once. A null timer schedules nothing.
        timer?.schedule(if (delayed) ROTATION_MILLIS else 0L)
    }

    fun showPromotions(items: List<Any>) {
        this.items = items
        // A new list always starts again at its first item, whatever position the old list had
        // reached.
        position = 0
        view?.refresh()
    }

    companion object {
        const val ROTATION_MILLIS = 5000L
    }
}
