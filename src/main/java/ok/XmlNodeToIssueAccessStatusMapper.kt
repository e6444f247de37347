// Maps the issue access-status XML reply; built by the object graph (di.AppComponentImpl) for the issues repository.
package ok

class XmlNodeToIssueAccessStatusMapper
