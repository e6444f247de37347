/*
 * Extra request parameters for the top news feed: a map holding the single entry comment =
 * LatestByAll.
 */
package homefeed;

import java.util.HashMap;

public final class LatestByAllParams extends HashMap<String, String> {
    public LatestByAllParams() {
        put("comment", "LatestByAll");
    }
}
