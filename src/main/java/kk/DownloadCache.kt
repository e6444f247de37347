// The downloads cache shared by the service registry and the download repository.
package kk

class DownloadCache
