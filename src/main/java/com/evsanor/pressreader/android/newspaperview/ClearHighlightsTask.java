package com.evsanor.pressreader.android.newspaperview;

public final class ClearHighlightsTask implements zt.a_2 {
	public final HighlightCache cache;

	public ClearHighlightsTask(HighlightCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		// Publishes an empty query string through queryEvents.
		cache.queryEvents.onNext("");
	}
}
