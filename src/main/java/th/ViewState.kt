// ViewState: a state a form's view model shows (the account form's states derive from it).
package th

interface ViewState
