/*
 * Top-level helpers for icon text views, dialog and window sizing, context lookup, room-user
 * handling and web loading, compiled into the Java class WerewolfKt. The width helpers share
 * MAX_DIALOG_WIDTH, a cap computed once, and the window helpers write through Window.attributes.
 * The context finders recurse through ContextWrapper base contexts until a match or a non-wrapper
 * is reached. handleUserItem copies room-user data into GlobalUserState, and loadUrlWithHeaders
 * lets GlobalDecorateManager fill request headers before a WebView load. Most helpers return early
 * on a null argument.
 */
@file:JvmName("WerewolfKt")

package app.support2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.event.Messages
import app.toolkit.RxToolKit
import com.R
import com.garteria.view.DensityUtils
import com.facebook.react.ReactApplication
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_tools.network.old.GlobalDecorateManager
import java.util.HashMap
import java.util.Random

private val RANDOM:Random = Random();

val WEREWOLF_BACKGROUND_CANTONESE = "cantonese"

var show_role = "";

var werewolfBackGround = "classic";

val WEREWOLF_BACKGROUND_CLASSIC = "classic"

val WEREWOLF_BACKGROUND_FEMALE = "female"

val WEREWOLF_BACKGROUND_MALE = "male"

fun applyLeftBackIcon(textView: TextView?) {
    textView ?: return
    // The icon font is loaded from assets on each call, and the string set next renders through
    // this typeface.
    val typeFace = Typeface.createFromAsset(textView.context.assets, "fonts/iconfont.ttf")
    textView.typeface = typeFace;
    textView.text = textView.context.getString(R.string.string_common_back_left);
}

fun applyRightArrowIcon(textView: TextView?) {
    textView ?: return;
    val typeFace = Typeface.createFromAsset(textView.context.assets, "fonts/iconfont.ttf")
    textView.typeface = typeFace;
    textView.text = textView.context.getString(R.string.string_common_arrow_right);
}

/**
 * Computed once, when the file's class is initialised, from DensityUtils.dp2px(320f), so later
 * screen changes do not update it.
 */
private val MAX_DIALOG_WIDTH = DensityUtils.dp2px(320f);

fun limitWidth(layoutParams: ViewGroup.LayoutParams?) {
    layoutParams ?: return;

    // With a screen width of 1080 and a cap of 960, the width becomes 960. With a width of 800
    // under that cap, it becomes (800 * 0.85).toInt() = 680, so the else branch stays below the
    // cap.
    if (DensityUtils.getScreenWidth() > MAX_DIALOG_WIDTH) {
        layoutParams.width = MAX_DIALOG_WIDTH
    } else {
        layoutParams.width = (DensityUtils.getScreenWidth() * 0.85f).toInt();
    }
}

fun setDialogWidth90(dialogWindow: Window?) {
    dialogWindow ?: return;
    try {
        val layoutParams = dialogWindow.attributes;
        if (DensityUtils.getScreenWidth() > MAX_DIALOG_WIDTH) {
            layoutParams.width = MAX_DIALOG_WIDTH
        } else {
            layoutParams.width = (DensityUtils.getScreenWidth() * 0.90f).toInt();
        }
        // Assigning attributes back is what makes the window apply the new width, and changing the
        // returned object alone does not.
        dialogWindow.attributes = layoutParams;
    } catch (ex: Exception) {
        ex.printStackTrace();
    }
}

fun setWindowSize(window: Window?, width: Int, height: Int) {
    window ?: return;
    try {
        val layoutParams = window.attributes;
        // Values may be pixel sizes or layout constants such as MATCH_PARENT, which pass through
        // unchanged.
        layoutParams.width = width
        layoutParams.height = height
        window.attributes = layoutParams;
    } catch (ex: Exception) {
        ex.printStackTrace();
    }
}

fun makeWindowTransparent(window: Window?) {
    window ?: return;
    try {
        // statusBarColor exists only from API 21, so older devices skip it but still get the
        // animation and the transparent background.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            window.statusBarColor = Color.TRANSPARENT
        }
        window.setWindowAnimations(R.style.ActivityAlphaAnimation)
        window.setBackgroundDrawableResource(android.R.color.transparent)
    } catch (ex: Exception) {
        ex.printStackTrace();
    }
}

fun defaultHeadResource(): Int {
    // Resolves to the Int overload with an explicit -1, and every overload returns the same
    // default_head resource whatever the sex argument.
    return defaultHeadResource(-1);
}

fun defaultHeadResource(sex : Int = -1 ): Int {
    return R.mipmap.default_head;
}

fun defaultHeadResource(sex : String? ): Int {
    return R.mipmap.default_head;
}

fun handleUserItem(item: EnterRoomResult.EnterRoomUserItem?) {
    item ?: return
    if (item.is_master) {
        RxToolKit.register(Messages.TextMessage(item.avatar))
    }
    // TextUtils.equals treats two nulls as equal, so an item with no id matches when the global
    // userId is also null.
    if (TextUtils.equals(item.id, GlobalUserState.getGlobalState().userId)) {
        try {
            // An inactive VIP stores -1, and any exception while reading vipInfo is printed and
            // leaves the stored level unchanged.
            if (item.vipInfo.active) {
                GlobalUserState.getGlobalState().setVipLevel(item.vipInfo.lvl);
            } else {
                GlobalUserState.getGlobalState().setVipLevel(-1);
            }
        } catch (ex: Exception) {
            ex.printStackTrace();
        }
    }
}

fun findActivity(context: Context?): Activity? {
    context ?: return null;
    // Activity is tested first because an Activity is itself a ContextWrapper. A plain Context, or
    // a wrapper chain that ends without an Activity, yields null.
    when (context) {
        is Activity -> return context;
        is ContextWrapper -> return findActivity(context.baseContext);
    }
    return null;
}

fun findFragmentActivity(context: Context?): FragmentActivity? {
    context ?: return null;
    // Only a FragmentActivity matches, so a plain Activity is unwrapped past into its base
    // context.
    when (context) {
        is FragmentActivity -> return context;
        is ContextWrapper -> return findFragmentActivity(context.baseContext);
    }
    return null;
}

fun findReactApplication(context: Context?): ReactApplication? {
    context ?: return null;
    // Only context wrappers are searched; their base contexts are walked down.
    if (context is ContextWrapper) {
        if (context is ReactApplication) {
            return context;
        }
        return findReactApplication(context.baseContext);
    }
    return null;
}

fun loadUrlWithHeaders(webView: WebView?, url: String?) {
    if (url.isNullOrBlank()) {
        return
    }
    val globalHeader = HashMap<String?, String?>()
    val manager = GlobalDecorateManager.INSTANCE
    if (manager.headerDecorate != null) {
        manager.headerDecorate.decorateParams(globalHeader)
    }
    // A null webView skips the load after the headers have already been built.
    webView?.loadUrl(url, globalHeader)
}
