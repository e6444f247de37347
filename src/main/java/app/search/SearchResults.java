// The search results; built by the object graph (di.AppComponentImpl).
package app.search;

import app.main.CatalogViewModel;

public class SearchResults {
    public final CatalogViewModel catalogViewModel;

    public SearchResults(CatalogViewModel catalogViewModel) {
        this.catalogViewModel = catalogViewModel;
    }
}
