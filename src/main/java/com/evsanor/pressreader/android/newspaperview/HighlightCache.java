package com.evsanor.pressreader.android.newspaperview;

import android.graphics.RectF;

import java.util.List;

import caching.CacheUtils;
import model.Page;
import model.WordBox;

public final class HighlightCache {
	public List<RectF> pageRects;
	public Page currentPage;
	public du.f_2 renderTask;
	public du.k_2 loadTask;

	public final z.l_2<String, List<WordBox>> wordsCache;
	public final z.l_2<String, List<RectF>> rectsCache;
	public final tu.b_2<String> queryEvents;

	public HighlightCache() {
		wordsCache = new z.l_2<>(1);
		rectsCache = new z.l_2<>(3);
		queryEvents = new tu.b_2<>();
	}

	/**
	 * Disposes pending tasks before dropping them. Clears both caches under the same locks that
	 * SearchHighlightJob uses.
	 */
	public void clear() {
		if (loadTask != null) {
			au.b_2.dispose(loadTask);
		}
		loadTask = null;

		if (renderTask != null) {
			au.b_2.dispose(renderTask);
		}
		renderTask = null;

		currentPage = null;
		pageRects = null;

		synchronized (rectsCache) {
			CacheUtils.clear(rectsCache);
		}

		synchronized (wordsCache) {
			CacheUtils.clear(wordsCache);
		}
	}
}
