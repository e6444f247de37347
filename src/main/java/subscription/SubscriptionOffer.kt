// SubscriptionOffer: a subscription the back end offers, with its price and currency.
package subscription

data class SubscriptionOffer(val id: String, val title: String, val price: Double, val currency: String)
