/*
 * Holds the user's subscription data and derives paywall decisions from it. The bundle list feeds
 * getActiveItems(), which hasActiveItems(), isPaywallRequired() and shouldShowPaywall() build on,
 * together with the trial fields. containsTitle() and daysUntil() compare stored end times with
 * the current clock. All fields are public and mutable, and every result is recomputed from the
 * current values on each call.
 */
package app.main;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import app.bundles.BundleStatus;
import app.inject.AppContext;

/**
 * Stores information about the user's subscription status.
 */
public final class SubscriptionState {

    @NotNull
    public ArrayList<BundleStatus> bundles = new ArrayList<>();

    public String priceTier;

    public String planName;

    public String currency;

    /**
     * Value 1 marks a premium account in isPremiumAccount(); any other value is not premium.
     */
    public int accountType;

    public boolean isCanceled;

    public boolean isSubscribed;

    public boolean isRenewing;

    /** The account reads a limited number of issues; remaining is what is left of them. */
    public boolean restricted;

    public int remaining;

    /** The account may not subscribe. */
    public boolean blocked;

    /** Subscriptions of this account are managed centrally per publication. */
    public boolean centralizedByPubCid;

    public final boolean isCentralizedByPubCid() {
        return centralizedByPubCid;
    }

    public final long daysUntil(final Date date) {
        if (date == null)
            return 0L;
        final long timestamp = date.getTime() - new Date().getTime();
        final long days = TimeUnit.MILLISECONDS.toDays(timestamp);
        // toDays truncates, so a positive remainder under a day reports 1. Five hours ahead gives
        // 1, thirty-six hours ahead gives 1, five hours past gives 0, and a null date gives 0.
        return (days == 0L && timestamp > 0L) ? 1L : days;
    }

    /** get a sub country, return the default country if not found */
    public final String getSubscriptionCountry() {
        // Falls back to defaultCountry, which stays null if it was never set.
        return AppContext
                .get()
                .getUserSettings()
                .preferences
                .getString("subscription_country", defaultCountry);
    }

    public String defaultCountry;

    public String subscriptionType;

    public String subscriptionId;

    /** The key of the issues request this state answers. */
    public String requestKey;

    public boolean hasTrial;

    public boolean trialActive;

    public Date trialEndDate;

    public int trialDaysLeft;

    public String lastProductId;

    @NotNull
    public final List<BundleStatus> getActiveItems() {
        final ArrayList<BundleStatus> bundles = this.bundles;
        final List<BundleStatus> collection = new ArrayList<>();
        for (BundleStatus item : bundles) {
            // Only the free-trial flag is tested here; end dates are checked afterwards in
            // isPaywallRequired().
            if(item.isFreeTrialBundle)
                collection.add(item);
        }
        return collection;
    }

    public final boolean shouldShowPaywall() {
        // True for a premium account that has trial bundles or an active trial, as long as
        // isPaywallRequired() is false; a non-premium account always gives false.
        return this.isPremiumAccount() && (this.hasActiveItems() || this.trialActive) && !this.isPaywallRequired();
    }

    public final boolean containsTitle(final String serviceId) {
        final long date = new Date().getTime();
        final ArrayList<BundleStatus> x1 = this.bundles;
        final ArrayList<BundleStatus> p1 = new ArrayList<>();
        for (final BundleStatus status : x1) {
            // Only bundles whose endDate, in epoch milliseconds, lies after now count; serviceId
            // is then matched against their productId values.
            if (status.endDate > date) {
                p1.add(status);
            }
        }
        final ArrayList p2 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(p1, 10));
        for (final BundleStatus status : p1) {
            p2.add(status.productId);
        }
        return p2.contains(serviceId);
    }

    /**
     * With trial bundles, a premium account needs the paywall unless one of them ends after now:
     * one ending tomorrow gives false, and all ended gives true. A non-premium account with trial
     * bundles always needs it. Without trial bundles, it is needed only when trialActive holds and
     * either the end date has passed or trialDaysLeft is 0.
     */
    public final boolean isPaywallRequired() {
        final Date endDate = this.trialEndDate;
        if (this.hasActiveItems()) {
            boolean isactive;
            if (this.isPremiumAccount()) {
                final List<BundleStatus> activeItems = this.getActiveItems();
                l1: {
                    l2: {
                        if (!activeItems.isEmpty()) {
                            for (final BundleStatus subscriptionItem : activeItems) {
                                l3: {
                                    if (subscriptionItem.endDate > System.currentTimeMillis()) {
                                        isactive = true;
                                        break l3;
                                    }
                                    isactive = false;
                                }
                                if (isactive) break l1;
                            }
                            break l2;
                        }
                    }
                    isactive= false;
                }
            }
            else{
                isactive=false;
            }
            if (!isactive)
                return true;
        } else {
            if (this.trialActive && ((endDate != null && (endDate.getTime() <= System.currentTimeMillis())) || this.trialDaysLeft == 0))
               return true;
        }
        return false;
    }

    public final boolean hasActiveItems() {
        return !this.getActiveItems().isEmpty();
    }

    public final boolean isPremiumAccount() {
        return this.accountType == 1;
    }

}
