// SearchService: the back end's search helpers for the search box: hot spots (articles) matching a
// text (GET search/hotspots) and recommended search texts (GET search/recommendations).
package app.catalog;

import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;

public final class SearchService {

    public static final class Recommendation {
        public String text;
    }

    private SearchService() {
    }

    /** The hot spots of the given type whose titles contain the text, at most limit of them. */
    public static Single<List<HotSpotInfo>> search(String query, int type, int limit) {
        ServiceRequest request = new ServiceRequest(app.inject.CurrentService.get(), "search/hotspots");
        request.addParam("q", query);
        request.addParam("type", String.valueOf(type));
        request.addParam("limit", String.valueOf(limit));
        return request.get().map(json -> {
            List<HotSpotInfo> hotSpots = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) {
                JsonObject object = element.getAsJsonObject();
                HotSpotInfo hotSpot = new HotSpotInfo();
                hotSpot.title = object.get("title").getAsString();
                hotSpot.cid = object.get("cid").getAsString();
                hotSpots.add(hotSpot);
            }
            return hotSpots;
        });
    }

    /** Search texts the back end recommends for what was typed, at most limit of them. */
    public static Single<List<Recommendation>> getRecommendations(String query, int limit) {
        ServiceRequest request = new ServiceRequest(app.inject.CurrentService.get(), "search/recommendations");
        request.addParam("q", query);
        request.addParam("limit", String.valueOf(limit));
        return request.get().map(json -> {
            List<Recommendation> recommendations = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) {
                Recommendation recommendation = new Recommendation();
                recommendation.text = element.getAsJsonObject().get("text").getAsString();
                recommendations.add(recommendation);
            }
            return recommendations;
        });
    }
}
