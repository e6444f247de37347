package ids

/** Collection ids are numbers or slugs; a publication's cid is four letters or digits (e.g. "9ag8"). */
object CollectionIds {
    private val CID = Regex("[a-z0-9]{4}")

    @JvmStatic
    fun isPublicationId(id: String): Boolean = CID.matches(id)
}
