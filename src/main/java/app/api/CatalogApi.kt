// CatalogApi: the catalogue back end's API, as the books catalogue holds it.
package app.api

interface CatalogApi
