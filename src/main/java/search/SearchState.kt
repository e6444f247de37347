// What a search shows: its results.
package search

class SearchState {

    class Results {
        @JvmField var items: List<*> = emptyList<Any>()
    }

    @JvmField val results = Results()
}
