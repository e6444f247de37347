package app.consumers

import app.authorization.AuthChecker
import functions.Consumer
import com.evsanor.pressreader.android.core.Service

class ServiceCallback(val target: Any?, val kind: Int) : Consumer<Any?> {
    // Kinds 0..6 pass the value to a function; any other kind hands a Service to the presenter.
    override fun accept(value: Any?) {
        when (kind) {
            0 -> { (target as (Any?) -> Unit)(value); return }
            1 -> { (target as (Any?) -> Unit)(value); return }
            2 -> { (target as (Any?) -> Unit)(value); return }
            3 -> { (target as (Any?) -> Unit)(value); return }
            4 -> { (target as (Any?) -> Unit)(value); return }
            5 -> { (target as (Any?) -> Unit)(value); return }
            6 -> { (target as (Any?) -> Unit)(value); return }
            else -> {
                // Kinds outside 0..6 need an AuthChecker target and a Service value, or
                // these casts throw.
                val service = target as AuthChecker
                val nextService = value as Service
                // The presenter keeps the new service even when it is not ready; only a ready one
                // triggers notifyResult.
                service.currentService = nextService
                if (nextService.isReady()) service.notifyResult(true, nextService)
                return
            }
        }
    }
}
