// A module of the object graph (di.AppComponentImpl); its factories take it as their module.
package ae

class ServicesModule
