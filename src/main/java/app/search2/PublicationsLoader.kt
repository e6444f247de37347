/*
 * Builds the Single that supplies a title list paired with an image URL string.
 */
package app.search2

import app.catalog.titles.CatalogTitle
import app.catalog.ImageUrls

class PublicationsLoader(
    private val publications: List<CatalogTitle>,
    private val provider: PublicationsSearch
) : (Boolean) -> io.reactivex.rxjava3.core.Single<*> {
    override fun invoke(dontLoadProfile: Boolean): io.reactivex.rxjava3.core.Single<*> {
        // With dontLoadProfile true nothing is loaded and the given publications are paired with
        // an empty string at once; otherwise the ProfileLoader.instance callable is zipped with
        // the image URLs fetched for the provider's current service, on the IO scheduler.
        return if (dontLoadProfile) io.reactivex.rxjava3.core.Single.just(publications to "")
        else io.reactivex.rxjava3.core.Single.zip(
            io.reactivex.rxjava3.core.Single.fromCallable(ProfileLoader.instance),
            ImageUrls.fetchImagesUrls(provider.currentService()),
            PairMapper(ListStringPairFactory)
        ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }
}
