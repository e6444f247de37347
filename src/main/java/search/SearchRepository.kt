// Runs searches and keeps the state they show; ResultsMapper puts a search's results into it.
package search

class SearchRepository {

    @JvmField val state = SearchState()

    inner class ResultsMapper {
        @JvmField val outer: SearchRepository = this@SearchRepository
    }
}
