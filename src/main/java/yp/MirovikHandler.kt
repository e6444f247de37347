// Handles the mirovik view; built by the object graph (di.AppComponentImpl).
package yp

class MirovikHandler
