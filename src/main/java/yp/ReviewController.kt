// Decides on review prompts; built by the object graph (di.AppComponentImpl).
package yp

class ReviewController
