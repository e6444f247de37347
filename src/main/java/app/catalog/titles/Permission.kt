package app.catalog.titles

/**
 * A country of the catalog, as a publication's country and as a search filter choice.
 */
class Permission {
    @JvmField
    var title: String? = null
}
