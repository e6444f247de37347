/*
 * Wraps a function as an RxJava Consumer; for every kind value, each accepted item goes unchanged
 * to callback.
 */
package app.bundles

import io.reactivex.rxjava3.functions.Consumer

class IndexedForwardingConsumer(val callback: (Any?) -> Unit, val kind: Int) : Consumer<Any?> {
	override fun accept(t: Any?) {
		when(kind) {
			0 -> callback(t)
			1 -> callback(t)
			2 -> callback(t)
			3 -> callback(t)
			else -> callback(t)
		}
	}
}
