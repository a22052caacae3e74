/*
 * Static helpers, callable from Java through @JvmStatic, that size and style dialog-like windows
 * and layout params, find the Activity behind a Context, copy the signed-in user's VIP level from
 * a room entry item, and load a WebView URL with extra request headers. Both width helpers share
 * one pixel cap, WIDTH_LIMIT, and use 85% of the screen width on screens at or below that cap. The
 * window helpers return early on null and print exceptions instead of throwing them. The two
 * public vars are process-wide mutable state with no synchronization.
 */
package app.config2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView

import com.garteria.view.DensityUtils
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_tools.network.old.GlobalDecorateManager

import java.util.HashMap
import java.util.Random

object WindowUtils {

    private val RANDOM = Random()
    /**
     * Global setting holding one of the SOUND_ keys below, starting as SOUND_EN.
     */
    @JvmStatic
    var werewolfBackGround: String = SOUND_EN
    /**
     * Width cap in pixels, computed once when the object is first loaded, so a later density
     * change does not affect it.
     */
    private val WIDTH_LIMIT = DensityUtils.dp2px(320f)

    const val SOUND_MLXY_MALE = "SOUND_MLXY_MALE"

    const val SOUND_MLXY_FEMALE = "SOUND_MLXY_FEMALE"
    const val SOUND_MLXY = "SOUND_MLXY"
    const val SOUND_EN = "SOUND_EN"
    const val SOUND_VI = "SOUND_VI"
    const val SOUND_IN = "SOUND_IN"
    const val SOUND_TH = "SOUND_TH"

    @JvmStatic
    var show_role: String = ""

    /**
     * Sets only the width. Screens wider than WIDTH_LIMIT get exactly WIDTH_LIMIT, and others get
     * 85% truncated, e.g. a 900 px screen with a 960 px cap gives 765.
     */
    @JvmStatic
    fun limitLayoutWidth(params: ViewGroup.LayoutParams?) {
        if (params == null) return
        if (DensityUtils.getScreenWidth() > WIDTH_LIMIT) {
            params.width = WIDTH_LIMIT
        } else {
            params.width = (DensityUtils.getScreenWidth() * 0.85f).toInt()
        }
    }

    /**
     * Applies the same width rule to a window; the attributes must be assigned back for the window
     * to apply the change.
     */
    @JvmStatic
    fun limitWindowWidth(window: Window?) {
        if (window == null) return
        try {
            val params = window.attributes
            if (DensityUtils.getScreenWidth() > WIDTH_LIMIT) {
                params.width = WIDTH_LIMIT
            } else {
                params.width = (DensityUtils.getScreenWidth() * 0.85f).toInt()
            }
            window.attributes = params
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sizes may be pixels or LayoutParams constants such as MATCH_PARENT, and unlike the limit
     * helpers this also sets the height.
     */
    @JvmStatic
    fun setWindowSize(window: Window?, width: Int, height: Int) {
        if (window == null) return
        try {
            val params = window.attributes
            params.width = width
            params.height = height
            window.attributes = params
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置全透明的窗口
     */
    @JvmStatic
    fun setTransparentWindow(window: Window?) {
        if (window == null) return
        try {
            // The status bar color exists only from API 21, so older devices get only the
            // animation and the transparent background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = Color.TRANSPARENT
            }
            window.setWindowAnimations(R.style.ActivityAlphaAnimation)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 获取默认的头像ID
     */
    @JvmStatic
    fun getDefaultHeadId(): Int {
        // Passes -1, but getHeadId ignores its argument, so the result is always the same
        // drawable.
        return getHeadId(-1)
    }


    /**
     * 获取头像ID
     */
    @JvmStatic
    fun getHeadId(sex: Int = -1): Int {
        // Every sex value maps to the same default drawable, as in getHeadIdBySex.
        return R.drawable.default_head
    }

    @JvmStatic
    fun getHeadIdBySex(sex: String?): Int {
        return R.drawable.default_head
    }

    @JvmStatic
    fun updateVipLevel(item: EnterRoomResult.EnterRoomUserItem?) {
        if (item == null) return
        // Only the current user's own entry updates the global VIP level; items for other users
        // are ignored.
        if (TextUtils.equals(item.id, GlobalUserState.getGlobalState().userId)) {
            try {
                // An inactive VIP is stored as -1; any exception while reading vipInfo or storing
                // the level is printed and leaves the level unchanged.
                if (item.vipInfo.active) {
                    GlobalUserState.getGlobalState().setVipLevel(item.vipInfo.lvl)
                } else {
                    GlobalUserState.getGlobalState().setVipLevel(-1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        if (context == null) return null
        var tmp = context
        // Unwraps baseContext until an Activity turns up, e.g. a ContextThemeWrapper around an
        // Activity yields that Activity, while reaching a non-wrapper base context yields null.
        while (tmp is ContextWrapper) {
            if (tmp is Activity) return tmp
            tmp = tmp.baseContext
        }
        return null
    }

    @JvmStatic
    fun loadUrlWithHeaders(view: WebView?, url: String?) {
        // Null or blank URLs return before any header work.
        if (url.isNullOrBlank()) return
        val map = HashMap<String, String>()
        // Headers are added only when a decorator is registered, otherwise the map stays empty,
        // and a null view makes this a no-op. The headers apply to this load only, not to later
        // navigation inside the page.
        GlobalDecorateManager.INSTANCE.headerDecorate?.decorateParams(map)
        view?.loadUrl(url, map)
    }

}
