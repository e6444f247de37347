/*
 * An Rx Function whose behaviour is chosen by kind, with source holding the input for that case.
 * Kind 0 stores an incoming service state on a ServiceLoader's request. Kind 1 runs a wrapped
 * Kotlin function. Any other kind turns a JSON configuration into a SchedulerProvider for a
 * Service.
 */
package app.main;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import app.catalog.ServiceStates;
import functional.FunctionInvoker;
import io.reactivex.rxjava3.functions.Function;
import json.JsonHelpers;
import settings.SchedulerProvider;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Maps values for the operation selected by {@code kind}.
 */
@SuppressWarnings("unchecked")
public final class ResultMapper implements Function {

    public ResultMapper(final java.lang.Object src0, final int type) {
        super();
        this.kind = type;
        this.source = src0;
    }

    public final int kind;

    public final java.lang.Object source;

    @Override
    public final java.lang.Object apply(final java.lang.Object o) {
        switch (this.kind) {
            case 0: {
                final ServiceLoader loader = (ServiceLoader) this.source;
                final ServiceStates.State state = (ServiceStates.State) o;
                final ServiceLoader.LoadRequest request = loader.request;
                // The loader's own request is mutated and returned rather than copied, so later
                // reads of loader.request see this state.
                request.state = state;
                return request;
            }
            case 1:
                // The result is cast to List, so a result that is not a list fails here with
                // ClassCastException.
                return ((List) FunctionInvoker.invoke((Function1) this.source, "$tmp0", o, "p0", o));
            default: {
                final Service service = (Service) this.source;
                final JsonElement element = (JsonElement) o;
                final SchedulerProvider config = new SchedulerProvider();
                config.pageViewDebounceTimeout = JsonHelpers.getInt(element, "config.analytics.PageViewDebounceTimeout", 0);
                config.baseUrl = JsonHelpers.getString(element, "config.imageServer.download.url", "");
                config.baseUrl = JsonHelpers.getString(element, "config.imageServer.download.url", "");
                // Missing keys give 0 or an empty string. radioUrl joins the base URL, the
                // lowercased provider id and a slash: base "r/" with id "ABC" gives "r/abc/", and
                // with both missing it gives "/".
                config.radioUrl = JsonHelpers.getString(element, "config.radio.baseUrl", "")
                        + JsonHelpers.getString(element, "config.radio.providerId", "").toLowerCase() + "/";
                config.serviceId = service.id;
                return config;
            }
        }
    }

}
