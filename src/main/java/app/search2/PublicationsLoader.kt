package app.search2

import app.catalog.titles.CatalogTitle
import app.catalog.ImageUrls

class PublicationsLoader(
    private val publications: List<CatalogTitle>,
    private val provider: PublicationsSearch
) : (Boolean) -> wt.u_2<*> {
    override fun invoke(dontLoadProfile: Boolean): wt.u_2<*> {
        // When dontLoadProfile is true, titles pair with an empty string and neither profile nor
        // image URLs are fetched.
        return if (dontLoadProfile) wt.u_2.r(publications to "")
        else wt.u_2.I(
            wt.u_2.q(ProfileLoader),
            ImageUrls.fetchImagesUrls(provider.currentService()),
            PairMapper(ListStringPairFactory)
        ).C(su.a_2.c)
    }
}
