/*
 * Turns a publications search resource into the list screen's search result. Featured documents
 * come first, but only when the repository's current filter is the plain hot-spot filter. The
 * found newspapers and the facet lists for the filter bar follow. The input's state is kept and
 * only its data is replaced, so input without data yields a result with null data.
 */
package publications.hub

import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.publications.model.toFeaturedDocument

class HubItemsMapper(private val owner: PublicationsListViewModel) : Function1<Resource<PublicationsSearchResult>?, Resource<SearchResult>> {
    override fun invoke(input: Resource<PublicationsSearchResult>?): Resource<SearchResult> {
        val items = mutableListOf<HubItemView<*>>()

        val filter: NewspaperFilter = owner.searchRepository.currentFilter
        // The filter counts as bare only when its type is FeaturedByHotSpot and region, country,
        // category, language and custom category are all null.
        if (filter.type === NewspaperFilter.FilterType.FeaturedByHotSpot && filter.region == null && filter.country == null &&
            filter.category == null && filter.language == null && filter.customCategory == null
        ) {
            // Featured content is shown only when no filter is applied
            items.addAll(owner.featuredContentRepository.featuredItems().map { HubItemView.FeaturedContentDocument(HubItem.FeaturedDocumentItem(it.toFeaturedDocument())) })
        }

        var searchResult: SearchResult? = null

        input?.data?.let { result ->
            val filteredByCountry = owner.filter?.country?.let { listOf(it) } ?: result.countries
            val fromHomeCountry = app.inject.CurrentService.get()
            // With no current service, this is false, so filters stay visible.
            val shouldHideNewspapers = fromHomeCountry?.isHotSpot == true

            // The featured documents collected above always come before the newspapers.
            val hubItems = items + owner.toHubItems(result.newspapers)

            // Filters are hidden only when the result's filter is hot-spot typed and the current
            // service is itself a hot spot.
            val hideFilters = result.filter.type === NewspaperFilter.FilterType.FeaturedByHotSpot && shouldHideNewspapers

            searchResult = SearchResult(
                filter = result.filter,
                hubItems = hubItems,
                countries = filteredByCountry,
                categories = result.categories,
                languages = result.languages,
                regions = result.regions,
                customCategories = result.customCategories,
                hideFilters = hideFilters
            )
        }
        // A null input is not accepted and throws here.
        return input!!.withData(searchResult)
    }
}
