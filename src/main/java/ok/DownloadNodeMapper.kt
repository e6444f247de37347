// Maps an XML reply node; built by the object graph (di.AppComponentImpl).
package ok

class DownloadNodeMapper
