// The app's configuration under the package the search and collections view models import.
package config

typealias AppConfiguration = gj.AppConfiguration
