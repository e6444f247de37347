package com.evsanor.pressreader.android.core;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;

import dq.service.DqActivation;

/**
 * A server account the app is registered with: its identity, activation and the user's details.
 */
public class Service {

    /**
     * The kinds of account a service can be registered as.
     */
    public enum AccountType {
        RegisteredUser
    }

    public long id;

    public String name;

    /** The signed-in user's details, set when they are loaded. */
    public com.evsanor.pressreader.android.view.model.UserInfo userInfo;

    public String serverUrl;

    /**
     * Set once the server's service info has been applied to this service.
     */
    public boolean updated;

    public AccountType accountType;

    public boolean isGuest;

    public boolean isActive;

    public boolean enabled;

    public boolean isMain;

    public boolean isDocuments;

    /** What the service grants the user (loaded by app.catalog.ServiceProfileRequests); null until loaded. */
    public app.catalog.ServiceProfile profile;

    public boolean isHotSpot;

    public boolean limited;

    /**
     * The server asks for authorization before the service can be used.
     */
    public boolean isAuthRequired;

    /**
     * Network checks on this service use short timeouts.
     */
    public boolean shortTimeouts;

    public DqActivation activation;

    public String activationNumber;

    public long accountNumber;

    public String userName;

    public String email;

    public String nickname;

    public String avatarUrl;

    /**
     * The last trial-eligibility answer fetched for this service.
     */
    public TrialEligibilityResponse trialEligibility;

    private boolean ecommerceEnabled;

    /** The user's subscription state on this service, as last read; null before that. */
    public app.main.SubscriptionState subscriptionState;

    /** The ids a catalogue query for this service covers. */
    public java.util.List<Long> serviceIds() {
        return java.util.Collections.singletonList(id);
    }

    public void setServerUrl(final String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public boolean isEcommerceEnabled() {
        return ecommerceEnabled;
    }

    public void setEcommerceEnabled(final boolean ecommerceEnabled) {
        this.ecommerceEnabled = ecommerceEnabled;
    }

    /**
     * A service is activated once it holds an activation, valid or not.
     */
    public boolean isActivated() {
        return activation != null;
    }

    /**
     * An activation that is no longer valid has expired; no activation is not expired.
     */
    public boolean isExpired() {
        return activation != null && !activation.isValid();
    }

    public boolean isUserAccount() {
        return accountType == AccountType.RegisteredUser;
    }

    /**
     * A signed-in account with a valid activation.
     */
    public boolean isAuthorized() {
        return !isGuest && activation != null && activation.isValid();
    }

    /**
     * Usable now: either it needs no authorization or it has it.
     */
    public boolean isReady() {
        return !isAuthRequired || isAuthorized();
    }

    /**
     * Only signed-in accounts have a preload on the server.
     */
    public boolean usesPreload() {
        return !isGuest;
    }

    /**
     * The key that cached server answers for this service are stored under: server and name, so a
     * service moved to another server does not read the old server's answers.
     */
    public String serviceKey() {
        return serverUrl + "/" + name;
    }
}
