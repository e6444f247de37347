// RadioAction: an action a form sends to its view model (the account form's events derive from it).
package th

interface RadioAction
