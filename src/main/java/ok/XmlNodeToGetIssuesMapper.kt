// Maps the get-issues XML reply; built by the object graph (di.AppComponentImpl) for the issues repository.
package ok

class XmlNodeToGetIssuesMapper
