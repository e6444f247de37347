// The hub's latest issues per publication (get-issues) and per section (the section's catalogue list), loaded in the background.
package hubdata

import app.catalog.IssueRequests
import app.inject.AppContext
import app.main.Resource
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.model.CidFilter
import com.evsanor.pressreader.android.publications.model.Section
import com.evsanor.pressreader.android.publications.model.toNewspaperFilterSortType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.ErrorLogger

class LatestIssuesCache(private val maxIssueCount: Int, private val batchSize: Int) {

    private val byCid = HashMap<Pair<Service?, String>, Resource<List<Publication>>>()

    private val bySection = HashMap<Pair<Service, Section>, Resource<List<Publication>>>()

    private val disposables = CompositeDisposable()

    /**
     * The newest issues of the cid(s) (several joined by commas), newest first, at most
     * maxIssueCount; one publication copy per issue, dated by it. The first call for a key starts
     * the load; [onLoaded] runs on the main thread when it ends. Null without a service.
     */
    fun loadByCid(key: Pair<Service?, String>, onLoaded: () -> Unit): Resource<List<Publication>>? {
        byCid[key]?.let { return it }
        val service = key.first ?: return null
        byCid[key] = Resource.Loading()
        val catalog = AppContext.getInstance().catalog()
        load(byCid, key, Observable.fromIterable(key.second.split(","))
            // batchSize publications are asked for at a time.
            .concatMapEager({ cid ->
                Observable.fromCallable {
                    val publication = catalog.publications(service).find { it.cid == cid }
                    IssueRequests.getIssues(service, cid).issues.map { issue ->
                        ((publication ?: Publication().also { it.cid = cid }).clone() as Publication).also { it.issueDate = issue.date }
                    }
                }.subscribeOn(Schedulers.io())
            }, batchSize, 1)
            .toList()
            .map { lists -> lists.flatten().sortedByDescending { it.issueDate }.take(maxIssueCount) }, onLoaded)
        return byCid[key]
    }

    /**
     * The publications of the section's service in the section's sort: those the hub shows the
     * latest issues of. Started and reported like [loadByCid].
     */
    fun loadBySection(key: Pair<Service, Section>, onLoaded: () -> Unit): Resource<List<Publication>>? {
        bySection[key]?.let { return it }
        bySection[key] = Resource.Loading()
        val filter = NewspaperFilter(
            sort = key.second.sort.toNewspaperFilterSortType(),
            restrictCids = key.second.cidFilter !is CidFilter.All,
            services = listOf(key.first),
        )
        load(bySection, key, Single.fromCallable { AppContext.getInstance().catalog().filter(filter) }, onLoaded)
        return bySection[key]
    }

    private fun <K> load(results: HashMap<K, Resource<List<Publication>>>, key: K, source: Single<List<Publication>>, onLoaded: () -> Unit) {
        disposables.add(source
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                results[key] = Resource.Success(list, false)
                onLoaded()
            }, { error ->
                ErrorLogger.log(error)
                results[key] = Resource.Error(error.message ?: "", true)
                onLoaded()
            }))
    }

    fun clear() {
        disposables.clear()
        byCid.clear()
        bySection.clear()
    }
}
