// The table-of-contents repository; built by the object graph (di.AppComponentImpl).
package yi

class TocRepository
