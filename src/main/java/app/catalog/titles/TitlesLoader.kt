// TitlesLoader: the titles of one service's catalogue.
package app.catalog.titles

import app.inject.AppContext
import com.evsanor.pressreader.android.core.Service
import io.reactivex.rxjava3.core.Single

object TitlesLoader {

    /**
     * The service's titles in the catalogue's order, read when subscribed; hidden titles only with
     * includeHidden.
     */
    fun load(service: Service, includeHidden: Boolean): Single<List<CatalogTitle>> = Single.fromCallable {
        AppContext.get().catalog.publications(service)
            .filter { includeHidden || !it.hidden }
            .map(::Title)
    }
}
