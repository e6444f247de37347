// The co-branding block a partner shows on top of the hub: its title and logo.
package promo

data class CoBrandingInfo(val title: String, val logoUrl: String?)
