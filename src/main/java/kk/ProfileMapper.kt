// Maps profile replies; built by the object graph (di.AppComponentImpl).
package kk

class ProfileMapper
