/*
 * The package (zip) of each Unity-hosted game on the app's server.
 */
package cybemex.unity

import app.game2.SocketCenterManager

object GameZipUrlHelper {

    fun getZipUrl(type: String?): String = SocketCenterManager.linkUrl + "/unity/" + type + ".zip"
}
