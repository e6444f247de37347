// A module of the object graph (di.AppComponentImpl); its factories take it as their module.
package ge

class ActivityModule
