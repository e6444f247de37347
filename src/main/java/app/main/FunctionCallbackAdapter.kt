package app.main

import app.xml.SettingsProvider
import kotlin.jvm.functions.Function1

/**
 * One adapter serves two roles. onSuccess needs wrappedCallback to be a Function1, and subscribe() needs
 * it to be a SettingsProvider; any other type throws ClassCastException.
 */
class FunctionCallbackAdapter(val wrappedCallback: Any) : com.google.android.gms.tasks.OnSuccessListener<Any?>, io.reactivex.rxjava3.core.SingleOnSubscribe<Any?> {

    override fun onSuccess(result: Any?) {
        val function = wrappedCallback as Function1<Any?, *>
        function.invoke(result)
    }

    override fun subscribe(emitter: io.reactivex.rxjava3.core.SingleEmitter<Any?>) {
        val value = (wrappedCallback as SettingsProvider).isEnabled()
        (emitter as io.reactivex.rxjava3.core.SingleEmitter<Any?>).onSuccess(value)
    }
}
