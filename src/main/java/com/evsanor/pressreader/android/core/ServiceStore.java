// ServiceStore: the services the app has registered, kept by name.
package com.evsanor.pressreader.android.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceStore {

    public final Map<String, Service> services = new ConcurrentHashMap<>();
}
