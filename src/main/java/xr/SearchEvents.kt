// What the search screen asks of its model.
package xr

sealed class SearchEvents {
    data class QuerySelected(val query: String) : SearchEvents()
}
