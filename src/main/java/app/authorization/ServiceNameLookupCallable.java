/*
 * Asks the server which services match the entered account details by sending a universal-register
 * request, and collects each returned service name with its display name. The result is null when
 * none come back, the single-entry map as it is, or a map ordered by display name when there are
 * several.
 */
package app.authorization;

import android.sax.Element;

import app.catalog.XmlRequest;
import app.main.ValueHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Callable;

public final class ServiceNameLookupCallable implements Callable {
    public final AuthChecker checker;
    public final String userName;
    public final String password;
    public final String email;

    public ServiceNameLookupCallable(AuthChecker checker, String userName, String password, String email) {
        this.checker = checker;
        this.userName = userName;
        this.password = password;
        this.email = email;
    }

    @Override
    public final Object call() {
        RegistrationClient client = checker.registrationClient;
        String serverUrl = checker.serverUrl;
        HashMap map = new HashMap<>(1);
        XmlRequest request = new XmlRequest("universal-register", false);
        request.useCache = false;
        request.body = client.buildAccountXml(userName, password, email, "") + "<resend-issues>0</resend-issues>";
        ValueHolder displayName = new ValueHolder<>();
        // Both listeners go on the same service-name element and must be set before execute, so
        // that parsing the response feeds them: the start listener captures the display name, and
        // the end listener pairs it with the element text.
        Element child = request.root.getChild("service-name");
        child.setStartElementListener(new DisplayNameStartListener(displayName));
        child.setEndTextElementListener(new MapEntryListener(map, displayName));
        request.execute(null, serverUrl);
        if (map.isEmpty()) {
            map = null;
        } else if (map.size() != 1) {
            // sort services by display name
            LinkedList list = new LinkedList<>(map.entrySet());
            Collections.sort(list, EntryValueComparator.INSTANCE);
            // LinkedHashMap keeps the sorted order; for display names "beta" and "Alpha", the
            // result iterates Alpha first.
            map = new LinkedHashMap<>();
            for (Map.Entry entry : (LinkedList<Map.Entry>) list) {
                map.put((String) entry.getKey(), (String) entry.getValue());
            }
        }
        return map;
    }
}
