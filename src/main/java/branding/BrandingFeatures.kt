// BrandingFeatures: what the hub shows of a partner's co-branding: its title and logo.
package branding

import promo.CoBrandingInfo

data class BrandingFeatures(val title: String, val logoUrl: String?) {

    companion object {
        @JvmStatic
        fun from(info: CoBrandingInfo) = BrandingFeatures(info.title, info.logoUrl)
    }
}
