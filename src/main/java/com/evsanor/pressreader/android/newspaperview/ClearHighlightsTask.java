/*
 * RxJava Action that, when run, publishes an empty query string on the cache's queryEvents subject
 * to whatever subscribes to it.
 */
package com.evsanor.pressreader.android.newspaperview;

public final class ClearHighlightsTask implements io.reactivex.rxjava3.functions.Action {
	public final HighlightCache cache;

	public ClearHighlightsTask(HighlightCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		cache.queryEvents.onNext("");
	}
}
