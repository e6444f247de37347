// The bundles store; built by the object graph (di.AppComponentImpl) from the network client.
package di

class BundleStore(@JvmField val networkClient: Any)
