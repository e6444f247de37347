// HubViewModel: the hub's view model under the name app/hub's helpers use.
package app.hub

typealias HubViewModel = publications.hub.PublicationsHubViewModel
