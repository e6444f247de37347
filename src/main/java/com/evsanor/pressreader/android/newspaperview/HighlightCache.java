/*
 * Holds a view's search-highlight state: an LRU of parsed word boxes keyed by page number, an LRU
 * of highlight rectangle lists, a subject that carries query strings, and the running load and
 * render tasks. Each cache is locked on its own instance, and any code that reads or writes it
 * must hold that same lock.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.RectF;

import java.util.List;

import model.Page;
import model.WordBox;

public final class HighlightCache {
	public List<RectF> pageRects;
	public Page currentPage;
	public io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver renderTask;
	public io.reactivex.rxjava3.internal.observers.LambdaObserver loadTask;

	public final androidx.collection.LruCache<String, List<WordBox>> wordsCache;
	public final androidx.collection.LruCache<String, List<RectF>> rectsCache;
	public final io.reactivex.rxjava3.subjects.PublishSubject<String> queryEvents;

	public HighlightCache() {
		// LruCache with default sizing counts entries, so only one page's words are kept here and
		// three rectangle lists below.
		wordsCache = new androidx.collection.LruCache<>(1);
		rectsCache = new androidx.collection.LruCache<>(3);
		queryEvents = io.reactivex.rxjava3.subjects.PublishSubject.create();
	}

	/**
	 * Disposes any running load and render tasks before dropping page state, then evicts both
	 * caches, each under its own lock.
	 */
	public void clear() {
		if (loadTask != null) {
			io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(loadTask);
		}
		loadTask = null;

		if (renderTask != null) {
			io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(renderTask);
		}
		renderTask = null;

		currentPage = null;
		pageRects = null;

		synchronized (rectsCache) {
			rectsCache.evictAll();
		}

		synchronized (wordsCache) {
			wordsCache.evictAll();
		}
	}
}
