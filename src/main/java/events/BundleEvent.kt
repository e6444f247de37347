// BundleEvent: A bundle was bought or ended; bundle-dependent lists reload.
package events

class BundleEvent
