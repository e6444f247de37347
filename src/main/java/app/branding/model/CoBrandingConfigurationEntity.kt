/*
 * Carries co-branding values: colors, color angle and text color may be null, while the logo SVG
 * and banner text may not.
 */
package app.branding.model

data class CoBrandingConfigurationEntity(
    val colors: List<String>?,
    val colorAngle: Int?,
    val textColor: String?,
    val logoSvg: String,
    val bannerText: String
)
