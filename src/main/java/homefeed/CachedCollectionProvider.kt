/*
 * Wraps another home-feed task and keeps its articles in a local table keyed by collection, so
 * they can be read back when the device is offline. At construction it hands itself, inside
 * ArgumentForwarder, to the wrapped task's mStoreCallback, and storeResults writes pages through
 * saveArticles. Online, loadArticles goes straight to the wrapped task. Offline,
 * CollectionArticlesLoader reads the cached rows, the wrapped task parses them, LoadedMarker sets
 * loaded, and errors become an empty list. View type, service, readiness and reset are forwarded
 * to the wrapped task.
 */
package homefeed

import android.content.ContentValues
import com.google.gson.JsonArray
import com.evsanor.pressreader.android.core.Service
import json.JsonHelpers
import app.authorization.ArgumentForwarder
import java.io.IOException
import app.inject.AppContext
import feeditems.BaseListItemModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.main.ConnectivityUtils
import yi.CollectionArticlesStore
import articleparsing.ArticleParser

class CachedCollectionProvider<T: BaseHomeFeedTask>(
        internal val provider: T,
        internal val cacheFileName: String
) : BaseHomeFeedTask(provider.service) {

    internal val database: CollectionArticlesStore

    init {

        val databaseHelper = AppContext.getInstance().databaseHelper
        database = CollectionArticlesStore(databaseHelper)
        provider.mStoreCallback = ArgumentForwarder(this)
    }

    /**
     * Set only by LoadedMarker after an offline load succeeds; isLoaded counts it only while
     * offline.
     */
    var loaded = false

    /**
     * Null input is ignored. All rows go in one transaction. A bad element is logged and skipped
     * so the rest still commit. Articles whose parsed sections are empty are not stored. Each row
     * keeps the whole element's JSON, not just its Data object.
     */
    fun saveArticles(articles: JsonArray?) {
        if (articles == null) {
            return
        }

        val database = database.helper
                .getDatabase()

        database.beginTransaction()
        try {

            for (element in articles) {

                try {

                    val jsonObject = JsonHelpers.getObject(
                            element,
                            "Data",
                            "data"
                    )

                    val article = ArticleParser.parse(jsonObject)

                    // skip articles without sections
                    if (article.sections.isEmpty()) {
                        continue
                    }

                    val values = ContentValues().apply {
                        put("article_id", article.getUniqueKey())
                        put("collection_id", cacheFileName)
                        put("article_json", element.toString())
                    }

                    // A failed insert throws, is caught just below and skips only this element.
                    database.insertOrThrow("articles", null, values)

                } catch (error: Throwable) {
                    timber.log.Timber.e(error)
                }
            }

            database.setTransactionSuccessful()
        } catch (error: Exception) {
            timber.log.Timber.e(error)
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise the
            // whole batch rolls back.
            database.endTransaction()
        }
    }

    /**
     * Connectivity is checked on every call, so the source can switch between calls.
     */
    override fun loadArticles(): Observable<List<BaseListItemModel>> {
        return when {
            ConnectivityUtils.isNetworkConnected() -> provider.loadArticles()
            // offline: read the cached articles of this collection
            else -> Single.fromCallable(CollectionArticlesLoader(this))
                    .let(provider::parseArticles)
                    .doOnSuccess(LoadedMarker(this as CachedCollectionProvider<BaseHomeFeedTask>))
                    .onErrorReturn(EmptyListOnError)
                    .toObservable()
        }
    }

    override fun storeResults(results: JsonArray?, offset: Int, limit: Int) {
        try {
            saveArticles(results)
        } catch (error: IOException) {
            timber.log.Timber.e(error)
        }
    }

    /**
     * Keeps this wrapper and the wrapped task on the same service.
     */
    override fun setService(service: Service) {
        this.service = service
        provider.setService(service)
    }

    override fun getViewType(): String {
        return provider.viewType
    }

    /**
     * Reads as (offline and loaded) or provider.isLoaded(), so while online only the wrapped
     * task's state counts.
     */
    override fun isLoaded(): Boolean {
        return !ConnectivityUtils.isNetworkConnected() && loaded || provider.isLoaded()
    }

    override fun onDataReady(data: List<BaseListItemModel>): Observable<List<BaseListItemModel>> {
        return provider.onDataReady(data)
    }

    override fun reset() {
        provider.reset()
    }
}
