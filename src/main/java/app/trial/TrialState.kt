// TrialState: whether the user may start a free trial and whether the trial is of the premium offer.
package app.trial

data class TrialState(val eligible: Boolean, val isPremium: Boolean)
