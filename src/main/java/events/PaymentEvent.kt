// PaymentEvent: A purchase finished (paid or not).
package events

class PaymentEvent
