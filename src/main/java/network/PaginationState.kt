// Where a paged search stands.
package network

class PaginationState
