// The catalogue repository; built by the object graph (di.AppComponentImpl).
package com.evsanor.pressreader.android.core.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.catalog.titles.CatalogService;
import app.inject.AppContext;

public class CatalogRepository {
    public final CatalogService catalogService;

    /**
     * The publications looked up so far, by cid.
     */
    private final Map<String, Publication> publications = new HashMap<>();

    public CatalogRepository(CatalogService catalogService) {
        this.catalogService = catalogService;
    }

    /**
     * The publication with this cid, asked of the back end (catalog/publications/{cid}) through
     * the service, or without one when null, on first use. Of the known services that carry it,
     * the first is its own and the others its children's, so getServices() lists them all. Runs
     * on the calling thread.
     */
    public synchronized Publication findPublication(Service service, String cid) {
        Publication publication = publications.get(cid);
        if (publication == null) {
            JsonObject json = new ServiceRequest(service, "catalog/publications/" + cid).get().blockingGet().getAsJsonObject();
            publication = new Publication();
            publication.cid = json.get("cid").getAsString();
            publication.title = json.get("title").getAsString();
            for (JsonElement name : json.getAsJsonArray("services")) {
                Service carrier = AppContext.get().getServiceManager().getService(name.getAsString());
                if (carrier == null) {
                    continue;
                }
                if (publication.serviceId == 0) {
                    publication.serviceId = carrier.id;
                } else {
                    Publication child = new Publication();
                    child.cid = publication.cid;
                    child.serviceId = carrier.id;
                    if (publication.children == null) {
                        publication.children = new ArrayList<>();
                    }
                    publication.children.add(child);
                }
            }
            publications.put(cid, publication);
        }
        return publication;
    }

    /**
     * The publications the filter selects, in its sort, read from the catalogue (catalog/publications)
     * on the subscribing thread.
     */
    public io.reactivex.rxjava3.core.Single<java.util.List<Publication>> fetchCatalog(NewspaperFilter filter) {
        return io.reactivex.rxjava3.core.Single.fromCallable(() -> AppContext.get().catalog().filter(filter));
    }

}
