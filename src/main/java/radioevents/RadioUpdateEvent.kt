// RadioUpdateEvent: published when the radio's content has changed and should be loaded again.
package radioevents

class RadioUpdateEvent
