// A service's co-branding (logo, banner text and colours), as the search results carry it.
package branding

typealias CoBrandingConfiguration = app.branding.model.CoBrandingConfigurationEntity
