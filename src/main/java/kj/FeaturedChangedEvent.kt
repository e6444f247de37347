// FeaturedChangedEvent: The featured publications changed.
package kj

class FeaturedChangedEvent
