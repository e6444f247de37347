// TrialEligibilityResponse: the answer of subscriptions/trial/eligibility, filled by Gson.
package com.evsanor.pressreader.android.banners.model;

/**
 * Nothing in the app reads its fields yet, so it declares none; a failed call yields an empty one.
 */
public class TrialEligibilityResponse {
}
