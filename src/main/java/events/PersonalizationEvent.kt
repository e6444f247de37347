// PersonalizationEvent: the user's personalization (chosen interests) was saved.
package events

class PersonalizationEvent
