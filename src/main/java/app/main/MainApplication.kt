package app.main

import android.app.Application

/**
 * The app's Application: the start of the process.
 */
class MainApplication : Application()
