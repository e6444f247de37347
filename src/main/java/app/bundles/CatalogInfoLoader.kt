/*
 * Fills loaded bundles with catalog publications on a background thread, called from
 * SubscriptionBundlesLoader.loadBundleDetails. It gathers the bundles' newspaper ids, looks each
 * one up, then adds each found publication to its bundles and copies issue date and title into
 * matching sections. The Bundle objects are changed in place, and the Boolean tells the caller
 * whether any id was gathered.
 */
package app.bundles

import app.catalog.titles.CatalogService
import com.evsanor.pressreader.android.core.catalog.CatalogRepository
import com.google.gson.Gson
import app.inject.AppContext
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilters
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import java.util.concurrent.Callable

class CatalogInfoLoader(
	val service: Service,
	val owner: SubscriptionBundlesLoader,
	val loadedBundles: List<Bundle>
): Callable<Boolean> {

	override fun call(): Boolean {
		// Each id starts mapped to null, and map keys merge duplicates. Bundles with ids [a] and
		// [a, b] give two lookups, not three.
		val cidToPublicationMap = loadedBundles.flatMap { it.getNewspaperIds() }.map { it to null }.toMap(mutableMapOf<String, Publication?>())
		val query = NewspaperFilters.createDefault().apply {
			setService(service)
			cids = cidToPublicationMap.keys.toList()
		}
		// A lookup that throws is dropped, so that id stays null and its sections are left
		// unchanged.
		val result = query.cids.mapNotNull { runCatching { CatalogRepository(CatalogService(AppContext.get().context, Gson())).findPublication(service, it) }.getOrNull() }
		for (publication in result) {
			cidToPublicationMap[publication.cid] = publication
		}
		for (bundle in loadedBundles) {
			for (section in bundle.newspaperInfos) {
				cidToPublicationMap[section.cid]?.let { publication ->
					bundle.publications.add(publication)
					publication.issueDate?.let { section.issueDate = it }
					publication.title?.let { section.title = it }
				}
			}
		}
		// True when at least one id was gathered, even if every lookup failed. False only when no
		// bundle lists an id, and then the caller publishes nothing.
		return cidToPublicationMap.isNotEmpty()
	}
}
