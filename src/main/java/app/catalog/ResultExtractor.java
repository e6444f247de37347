/*
 * Maps a subscription state to its list of bundles.
 */
package app.catalog;

import functions.Mapper;
import app.main.SubscriptionState;

public final class ResultExtractor implements Mapper {
    public static final ResultExtractor INSTANCE = new ResultExtractor();

    @Override
    public final Object apply(Object obj) {
        // Returns the state's own bundles collection rather than a copy, so changes made through
        // it show in the state.
        return ((SubscriptionState) obj).bundles;
    }
}
