// CcDataUpdateMapper: the mapper the profile repository is given for card-data updates; it reads nothing yet.
package mapper

class CcDataUpdateMapper
