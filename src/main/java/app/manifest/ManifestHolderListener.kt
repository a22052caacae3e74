/*
 * Callback contract for the start, finish and failure of manifest-holder refreshes.
 */
package app.manifest

interface ManifestHolderListener {

    fun onRefreshManifestHolderStart()

    fun onRefreshManifestHolderFinish()

    fun onRefreshManifestHolderError(e: Exception)

}
