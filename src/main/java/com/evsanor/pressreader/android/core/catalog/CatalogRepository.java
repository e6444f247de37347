// The catalogue repository; built by the object graph (di.AppComponentImpl).
package com.evsanor.pressreader.android.core.catalog;

import app.catalog.titles.CatalogService;

public class CatalogRepository {
    public final CatalogService catalogService;

    public CatalogRepository(CatalogService catalogService) {
        this.catalogService = catalogService;
    }
}
