// CatalogPublicationsMapper: maps the catalogue's JSON list of publications (catalog/publications) to Publications.
package app.search;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CatalogPublicationsMapper implements io.reactivex.rxjava3.functions.Function<JsonElement, List<Publication>> {
    public static final CatalogPublicationsMapper INSTANCE = new CatalogPublicationsMapper();

    @Override
    public List<Publication> apply(JsonElement json) throws ParseException {
        // A new format is made on each call, because SimpleDateFormat keeps mutable state. Dates
        // are read as yyyy-MM-dd in the device's default time zone.
        SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<Publication> publications = new ArrayList<>();
        // The JSON must be an array and each element an object; otherwise the getAs calls throw
        // IllegalStateException and no list is returned.
        for (JsonElement element : json.getAsJsonArray()) {
            JsonObject object = element.getAsJsonObject();
            Publication publication = new Publication();
            // cid and title are required: a missing key makes get return null, the getAsString
            // call then throws, and the whole mapping fails.
            publication.cid = object.get("cid").getAsString();
            publication.title = object.get("title").getAsString();
            JsonElement latest = object.get("latestIssueDate");
            // A missing or JSON-null latestIssueDate leaves issueDate null. Text that does not
            // parse as yyyy-MM-dd throws ParseException, which fails the whole list.
            publication.issueDate = latest == null || latest.isJsonNull() ? null : dates.parse(latest.getAsString());
            publications.add(publication);
        }
        return publications;
    }
}
