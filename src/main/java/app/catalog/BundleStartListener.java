/*
 * At the start of each bundle element in a subscription XML response, reads the element's
 * attributes into a BundleStatus. The result is appended to the shared subscription state's bundle
 * list.
 */
package app.catalog;

import android.sax.StartElementListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;

import app.bundles.BundleStatus;
import app.format.DateFormats;
import logging.ErrorLogger;
import app.main.SubscriptionState;

public final class BundleStartListener implements StartElementListener {
    public final SubscriptionState subscriptionState;

    public BundleStartListener(SubscriptionState subscriptionState) {
        this.subscriptionState = subscriptionState;
    }

    @Override
    public final void start(Attributes attributes) {
        SubscriptionState subscriptionState = this.subscriptionState;
        try {
            String bundleId = attributes.getValue("bundle-id");
            String userBundleId = attributes.getValue("user-bundle-id");
            String freeTrialFlag = attributes.getValue("is-free-trial-bundle");
            boolean isTrial = true;
            // The bundle counts as a trial when either is-free-trial-bundle or is-trial is exactly
            // "1". When both are absent it is not a trial.
            if (!"1".equals(freeTrialFlag) && !"1".equals(attributes.getValue("is-trial"))) {
                isTrial = false;
            }
            String superiorBundles = attributes.getValue("superior-bundles");
            // superior-bundles is a comma list, so "a,b" gives ["a","b"]. A missing attribute
            // gives an empty ArrayList, while the split result is a fixed-size list.
            List asList = superiorBundles != null ? Arrays.asList(superiorBundles.split(",")) : new ArrayList();
            // finish-date is required, and a missing or unparseable value throws, which skips this
            // bundle. Missing issue dates become 0L, and the balances are kept as raw strings.
            BundleStatus bundleStatus = new BundleStatus(null, isTrial, DateFormats.dateFormat.parse(attributes.getValue("finish-date")).getTime(), bundleId, attributes.getValue("product-id"), userBundleId, attributes.getValue("issue-start-date") != null ? DateFormats.dateFormat.parse(attributes.getValue("issue-start-date")).getTime() : 0L, attributes.getValue("issue-finish-date") != null ? DateFormats.dateFormat.parse(attributes.getValue("issue-finish-date")).getTime() : 0L, attributes.getValue("initial-balance"), attributes.getValue("balance"), asList);
            subscriptionState.bundles.add(bundleStatus);
        } catch (Exception e) {
            String simpleName = PreloadCache.class.getSimpleName();
            ErrorLogger.tag(simpleName);
            ErrorLogger.error("Unable to process bundle info");
        }
    }
}
