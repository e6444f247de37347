// ServiceReachability: whether the current service's server can be reached.
package com.evsanor.pressreader.android.core

class ServiceReachability
