// Where a list of publications on the article screen came from: the catalogue, or a search of it.
package screen

enum class PublicationsSource { Publications, PublicationsSearch }
