// PreferencesStore: the analytics service some view models are given; the build's preference store.
package analytics

typealias PreferencesStore = fm.PreferenceStore
