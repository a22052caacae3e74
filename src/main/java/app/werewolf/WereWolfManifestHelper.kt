/*
 * Resolves the pictures, names and text of werewolf game cards and loads the pictures into
 * ImageViews. Each image loader tries a built-in resource first: a card level from the card
 * service, a drawable named from the card id, or a role resource from WereWolfMessages. If that
 * fails, it uses the card's manifest display item, preferring a cached local file from
 * getLocalPath and otherwise the remote URL. Manifest state lives in the shared holder of
 * EffectsMainFestManager.aManager. loadManifest fills it, lookups read it, and clearManifest
 * empties it. The loaders catch exceptions and print them rather than throwing.
 */
package app.werewolf

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import app.effects.ApkResourceManager
import app.imageloader.ImageLoader
import com.cybemex.lib_common.old.effect.EffectsMainFestManager
import com.cybemex.lib_common.old.effect.manifest.WereWolfManifest
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import game.message.WereWolfMessages
import kotlin.jvm.internal.Ref
import utils.WereWolfServicesHelper
import java.io.File
import java.io.InputStream

object WereWolfManifestHelper {

    private val TAG = "WereWolfManifestHelper"

    /**
     * 加载卡图
     */
    fun loadCardImage(view: ImageView?, cardId: String?) {
        if (view == null) return
        if (cardId == null) return
        // A non-zero level from the card service wins and goes to ImageLoader.loadResource. A zero
        // level, including when the service is missing, falls through to the manifest card icon.
        var level = 0
        try {
            val cardService = WereWolfServicesHelper.getWereWolfCardService()
            level = cardService?.getCardLevel(cardId) ?: 0
            if (level != 0) {
                ImageLoader.loadResource(view.context, level, view)
            } else {
                val displayItem = getDisplayItem(cardId)
                if (displayItem == null) return
                val url = displayItem.card?.icon
                if (TextUtils.isEmpty(url)) return
                // getLocalPath returns "" for an uncached URL, so the File does not exist and the
                // remote URL is loaded instead. Both branches request 200x258.
                val file = File(getLocalPath(url))
                if (file.exists()) {
                    ImageLoader.loadFileResized(view.context, file, view, 200, 258)
                } else {
                    ImageLoader.loadUrlSized(view.context, url, view, 200, 258)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载标记
     */
    fun loadFlagImage(imageView: ImageView?, cardId: String?) {
        if (imageView == null) return
        if (cardId == null) return
        try {
            // The built-in drawable name is "ico_mark_" plus the card id, so "seer" looks up
            // "ico_mark_seer". A zero id sends the lookup to the manifest flag mark.
            var id = getMarkResourceName(cardId)
            var drawableId = ApkResourceManager.findDrawableId(imageView.context, id)
            if (drawableId != 0) {
                imageView.setImageResource(drawableId)
            } else {
                val displayItem = getDisplayItem(cardId)
                val url = displayItem?.flag?.mark
                if (TextUtils.isEmpty(url)) {
                    return
                } else {
                    val file = File(getLocalPath(url))
                    if (file.exists()) {
                        // centerInside scales the mark to fit within 42x42 while keeping its
                        // aspect ratio.
                        Picasso.get().load(file)
                                .resize(42, 42).centerInside().into(imageView)
                    } else {
                        Picasso.get().load(url)
                                .resize(42, 42).centerInside().into(imageView)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载玩家ICON
     */
    fun loadIconImage(imageView: ImageView?, cardId: String?) {
        if (imageView == null) return
        if (cardId == null) return
        try {
            // A non-zero role resource takes priority over the manifest icon, which is used only
            // when it is zero.
            var resource = WereWolfMessages.roleCardResource(cardId)
            if (resource != 0) {
                imageView.setImageResource(resource)
            } else {
                val displayItem = getDisplayItem(cardId) ?: return
                val url = displayItem.icon
                if (TextUtils.isEmpty(url)) return
                val file = File(getLocalPath(url))
                if (file.exists()) {
                    ImageLoader.loadFileResized(imageView.context, file, imageView, 200, 258)
                } else {
                    ImageLoader.loadUrlSized(imageView.context, url, imageView, 200, 258)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载左右侧的标记
     */
    class CardImageTarget(val ref: Ref.ObjectRef<String>, val view: ImageView) : Target {
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        }

        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            Log.i(getTAG(), "Thread:" + Thread.currentThread().name + ": onBitmapLoaded load file[" + ref.element + "]")
            if (bitmap == null) return
            view.setImageDrawable(BitmapDrawable(view.resources, bitmap))
        }
    }

    fun loadSideFlag(view: ImageView?, cardId: String?, isLeft: Boolean) {
        if (view == null) return
        if (cardId == null) return
        try {
            val displayItem = getDisplayItem(cardId) ?: return
            // The chosen left or right flag path is wrapped in a Ref so the target can log it. A
            // missing flag becomes "", and a blank value returns without loading anything.
            val ref = Ref.ObjectRef<String>()
            ref.element = ""
            if (isLeft) {
                ref.element = displayItem.flag?.left ?: ""
            } else {
                ref.element = displayItem.flag?.right ?: ""
            }
            if (ref.element.isBlank()) return
            val file = File(getLocalPath(ref.element))
            val target = CardImageTarget(ref, view)
            if (file.exists()) {
                Picasso.get()
                        .load(file)
                        .resize(42, 42)
                        .centerInside()
                        .into(target)
            } else {
                Picasso.get()
                        .load(ref.element)
                        .resize(42, 42)
                        .centerInside()
                        .into(target)
            }
            // Storing the target in the view's tag keeps a strong reference to it. Picasso keeps
            // targets only weakly, so without this the callback could be collected before the
            // bitmap arrives.
            view.setTag(target)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 预加载卡图到缓存，目前提前缓存200x258
     */
    fun prefetchCardImage(cardId: String?) {
        // fetch() downloads and caches the 200x258 centerInside version without needing a view.
        // This loader catches Throwable rather than only Exception.
        if (cardId == null) return
        try {
            val displayItem = getDisplayItem(cardId) ?: return
            val url = displayItem.card?.icon
            if (TextUtils.isEmpty(url)) return
            val file = File(getLocalPath(url))
            if (file.exists()) {
                Picasso.get().load(file).resize(200, 258).centerInside().fetch()
            } else {
                Picasso.get().load(url).resize(200, 258).centerInside().fetch()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 载入清单文件
     */
    fun loadManifest(manifest: WereWolfManifest?, complete: Runnable?) {
        // Delegates to the shared holder, handing on the complete callback together with the
        // manifest.
        EffectsMainFestManager.aManager.mWereWolfManifestHolder.updateManifest(manifest, complete)
    }

    /**
     * 清除清单文件
     */
    fun clearManifest() {
        EffectsMainFestManager.aManager.mWereWolfManifestHolder.clearManifest()
    }

    /**
     * 是否是皮肤里面的Key
     */
    fun isManifestItem(cardId: String?): Boolean {
        cardId ?: return false
        if (TextUtils.isEmpty(cardId)) return false
        // Null or empty ids return false without querying the holder.
        return EffectsMainFestManager.aManager.mWereWolfManifestHolder.hasItem(cardId)
    }

    fun getTAG(): String {
        return TAG
    }

    /**
     * Returns the holder's cache path only when the remote path is cached. For null or uncached
     * paths it returns "", which callers turn into a File that does not exist.
     */
    fun getLocalPath(remotePath: String?): String? {
        if (remotePath == null) return ""
        val manager = EffectsMainFestManager.aManager
        if (manager.mWereWolfManifestHolder.isResourceCached(remotePath)) {
            return manager.mWereWolfManifestHolder.getCachePath(remotePath)
        }
        return ""
    }

    /**
     * 获取CARD的描述
     */
    fun getDescription(cardId: String?): String {
        cardId ?: return ""
        // Like getName and getDisplay, this returns "" for a null id or a card with no display
        // item.
        return getDisplayItem(cardId)?.description ?: ""
    }

    /**
     * 获取CARD的名称
     */
    fun getName(cardId: String?): String {
        cardId ?: return ""
        return getDisplayItem(cardId)?.name ?: ""
    }

    /**
     * 获取卡牌的显示规则
     */
    fun getDisplay(cardId: String?): String {
        cardId ?: return ""
        return getDisplayItem(cardId)?.display ?: ""
    }

    /**
     * 打开清单内流
     */
    fun openManifestStream(fileName: String?): InputStream? {
        return EffectsMainFestManager.aManager.mWereWolfManifestHolder.openStream(fileName)
    }

    /**
     * 获取标记内嵌包的资源名字
     */
    fun getMarkResourceName(cardId: String?): String {
        // The id is inserted by the string template, so a null id yields "ico_mark_null".
        return "ico_mark_$cardId"
    }

    /**
     * 获取清单中的显示Item
     */
    fun getDisplayItem(cardId: String?): WereWolfManifest.WereWolfManifestItemDisplayItem? {
        // The holder decides which localized variant of the display item is returned.
        return EffectsMainFestManager.aManager.mWereWolfManifestHolder.getLocalizedDisplayItem(cardId)
    }

    /**
     * 是否是狼人
     */
    fun isWolf(cardId: String?): Boolean {
        cardId ?: return false
        // A plain case-sensitive substring test: "werewolf" and "wolf_king" match, but "Wolf" does
        // not.
        return cardId.contains("wolf")
    }
    /**
     * 获取卡牌的名称
     */
    fun getCardName(cardId: String?): String {
        // Unlike getName, which reads the display item's own name, this reads the name from the
        // item's card section. It returns "" when either is missing.
        return EffectsMainFestManager.aManager.mWereWolfManifestHolder.getLocalizedDisplayItem(cardId)?.card?.name ?: ""
    }

}
