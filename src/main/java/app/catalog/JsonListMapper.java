/*
 * Maps JSON responses by kind. LIST turns an array into a list of parsed custom profiles, and
 * PROFILE turns an element into a ServiceStates.State.
 */
package app.catalog;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfile;

import java.util.ArrayList;
import java.util.Iterator;

import functions.Mapper;

public final class JsonListMapper implements Mapper {
    public static final JsonListMapper LIST = new JsonListMapper(0);
    public static final JsonListMapper PROFILE = new JsonListMapper(1);
    public final int kind;

    public JsonListMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                JsonElement jsonElement = (JsonElement) obj;
                ArrayList arrayList = new ArrayList();
                // Any input that is not an array, JSON null included, yields an empty list rather
                // than an error.
                if (jsonElement.isJsonArray()) {
                    Iterator<JsonElement> iterator = jsonElement.getAsJsonArray().iterator();
                    while (iterator.hasNext()) {
                        arrayList.add(CustomProfile.Parser.parse(iterator.next()));
                    }
                }
                return arrayList;
            default:
                JsonElement stateElement = (JsonElement) obj;
                // JSON null gives a default State. Other input is bound by Gson's reflection onto
                // the fields of ServiceStates.State.
                return stateElement.isJsonNull() ? new ServiceStates.State() : (ServiceStates.State) new Gson().fromJson(stateElement, ServiceStates.State.class);
        }
    }
}
