// Works out whether the user may start a free trial; the screens that offer trials are given it.
package trial

class TrialEligibilityDelegate
