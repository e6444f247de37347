package app.catalog.titles

/**
 * A language of the catalog, as a publication's language and as a search filter choice.
 */
class Subscription
