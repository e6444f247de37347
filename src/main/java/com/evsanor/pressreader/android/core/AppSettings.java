// The app settings; built by the object graph (di.AppComponentImpl).
package com.evsanor.pressreader.android.core;

public class AppSettings {
}
