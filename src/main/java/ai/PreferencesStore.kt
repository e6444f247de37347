// The store the consent screen tracks its choices in.
package ai

typealias PreferencesStore = fm.PreferenceStore
