/*
 * Where each Unity-hosted game keeps its resources: the folder its package is unpacked into
 * (empty while the app has no storage yet).
 */
package cybemex.unity

import resourceloader.GameResourceLoader

object UnityResourceManager {

    fun getResourcePath(type: String): String = GameResourceLoader.instance.getGameDir(type)?.path ?: ""

    /** The packages carry no version of their own: a package is unpacked once (see GameResourceLoader). */
    fun getResourceVersion(): String = ""
}
