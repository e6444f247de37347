// The catalogue source; built by the object graph (di.AppComponentImpl).
package yi

import app.main.CatalogViewModel

class CatalogSource(@JvmField val catalogViewModel: CatalogViewModel)
