// HubRefreshEvent: the publications hub must rebuild its sections.
package app.events

class HubRefreshEvent
