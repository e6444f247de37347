// RequestFactory: the issue info a fetched issue names ({"issue"}), asked of the service (kind 2: an owner row's).
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

public final class RequestFactory implements Function<JsonElement, Single<JsonElement>> {
    private final Service service;
    private final int kind;

    public RequestFactory(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Single<JsonElement> apply(JsonElement json) {
        return IssueRequests.fetchIssueInfo(service, json.getAsJsonObject().get("issue").getAsString());
    }
}
