// The pages repository; built by the object graph (di.AppComponentImpl).
package yi

class PageRepository
