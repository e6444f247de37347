/*
 * Maps an optional XML reply to a Completable by its status child. A status that starts with "ok",
 * ignoring case, completes, and anything else errors with the status text as the message. buildKey
 * concatenates its parts: ("k", 2, "c1", 7) gives "k2c17".
 */
package app.catalog;

import android.text.TextUtils;

import app.main.Optional;
import functions.Function;
import io.reactivex.rxjava3.core.Completable;
import xml.XmlNode;

public final class StatusResultMapper implements Function<Optional<XmlNode>, Completable> {
    public static final StatusResultMapper INSTANCE = new StatusResultMapper();

    public static String buildKey(String key, int type, String cid, int ver) {
        return key + type + cid + ver;
    }

    @Override
    public Completable apply(Optional<XmlNode> optionalStatus) {
        // An absent node gives an empty status, which fails with an empty message; "OK: done"
        // would complete.
        String status = optionalStatus.value == null ? "" : optionalStatus.value.child("status").value;
        if (!TextUtils.isEmpty(status) && status.toLowerCase().startsWith("ok")) {
            return Completable.complete();
        } else {
            return Completable.error(new RuntimeException(status));
        }
    }
}
