// BooksEndpoint: where the books back end's REST paths start, under the app's base URL.
package endpoints

enum class BooksEndpoint(val url: String?) {
    BOOKS("books/v1")
}
