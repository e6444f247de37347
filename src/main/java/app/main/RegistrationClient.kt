package app.main

import android.app.Activity

/**
 * A dialog's host activity with the app's context holder, used to leave for the full version.
 */
class RegistrationClient(val activity: Activity, val navigation: ContextHolder)
