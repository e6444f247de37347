// BookTag: the tags of the books catalogue's lists, sent as they are named.
package booktags

enum class BookTag { featured, newreleases, justadded }
