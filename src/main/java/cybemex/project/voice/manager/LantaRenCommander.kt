/*
 * Keeps a shared list of activities that can all be finished at once, and shows blurred images in
 * an ImageView. ActivityManager holds registered activities until ReleaseActivities finishes and
 * clears them. Each BlurBackGround overload loads a bitmap from a URL or resource id, with or
 * without a target size. It blurs the bitmap through BlurBitmap at radius mBlurRadio and posts the
 * result to the given handler, or to the one from UiThread2.
 */
package cybemex.project.voice.manager

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.TextUtils
import android.widget.ImageView
import app.toolkit.AndroidUtils
import app.toolkit.UiThread2
import com.garteria.ImageUtils

object LantaRenCommander {

    object ActivityManager {

        /**
         * Kept in insertion order; RegisterActivity's contains check keeps each activity in the
         * list at most once.
         */
        private val mPrivateRoomActivities: MutableList<Activity> = mutableListOf()

        fun RegisterActivity(activity: Activity) {
            // Registering twice is a no-op, so a single UnRegisterActivity call fully removes the
            // activity.
            if (mPrivateRoomActivities.contains(activity)) {
                return
            }
            mPrivateRoomActivities.add(activity)
        }

        fun UnRegisterActivity(activity: Activity) {
            mPrivateRoomActivities.remove(activity)
        }

        fun ReleaseActivities() {
            // Every registered activity gets finish(), then the list is emptied, so a second call
            // finishes nothing.
            for (activity in mPrivateRoomActivities) {
                activity.finish()
            }
            mPrivateRoomActivities.clear()
        }
    }

    object BackGroundManager {
        /**
         * The blur radius used by every BlurBackGround overload.
         */
        val mBlurRadio = 2f

        /**
         * Blurs in place: the blurred pixels are copied back into the passed bitmap, which is then
         * returned. Returns the software fallback's result if RenderScript throws, and null only
         * if both paths throw.
         */
        fun BlurBitmap(context: Context, bitmap: Bitmap, radius: Float): Bitmap? {
            var result: Bitmap? = bitmap
            var rs: RenderScript? = null
            try {
                rs = RenderScript.create(context)
                val input = Allocation.createFromBitmap(rs, bitmap)
                val output = Allocation.createTyped(rs, input.type)
                // U8_4 means four unsigned bytes per pixel, matching ARGB_8888 bitmaps.
                // ScriptIntrinsicBlur accepts radii only in (0, 25], so an out-of-range radius
                // throws in setRadius and goes to the fallback.
                val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                scriptIntrinsicBlur.setInput(input)
                scriptIntrinsicBlur.setRadius(radius)
                scriptIntrinsicBlur.forEach(output)
                output.copyTo(bitmap)
                // The success path destroys the context here; the catch block destroys it on
                // failure.
                rs.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
                rs?.destroy()
                // RenderScript failed: fall back to a software blur
                try {
                    // The radius is truncated for the fallback, e.g. 2.7f becomes 2.
                    result = AndroidUtils.blurBitmap(bitmap, radius.toInt(), false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    result = null
                }
            }
            return result
        }


        /**
         * Returns silently for a null view or an empty url. The view is updated only when both the
         * load and the blur yield a bitmap.
         */
        fun BlurBackGround(url: String, view: ImageView?,
                           handler: Handler?, width: Int, height: Int) {
            if (view == null) {
                return
            }
            if (TextUtils.isEmpty(url)) {
                return
            }
            // An explicit handler takes priority over the one from UiThread2.
            val curHandler = handler ?: UiThread2.getHandler()
            ImageUtils.loadUrlBitmapResizedAsync(view.context, url, width, height) {
                val temp = if (it != null) {
                    BlurBitmap(view.context, it, mBlurRadio)
                } else null
                temp?.run {
                    // setImageBitmap runs on the handler's thread, not on the thread that delivers
                    // the loader callback.
                    curHandler!!.post {
                        view.setImageBitmap(temp)
                    }
                }
            }
        }

        fun BlurBackGround(resouceId: Int, view: ImageView?,
                           handler: Handler?, width: Int, height: Int) {
            if (view == null) {
                return
            }
            // -1 is treated as "no resource", and nothing is loaded.
            if (resouceId == -1) {
                return
            }
            val curHandler = handler ?: UiThread2.getHandler()
            ImageUtils.loadResourceBitmapCroppedAsync(view.context, resouceId, width, height) {
                val temp = if (it != null) {
                    BlurBitmap(view.context, it, mBlurRadio)
                } else null
                temp?.run {
                    curHandler!!.post {
                        view.setImageBitmap(temp)
                    }
                }
            }
        }

        /**
         * Same flow as the sized URL overload, but the bitmap is loaded at its natural size.
         */
        fun BlurBackGround(url: String, view: ImageView?,
                           handler: Handler?) {
            if (view == null) {
                return
            }
            if (TextUtils.isEmpty(url)) {
                return
            }
            val curHandler = handler ?: UiThread2.getHandler()
            ImageUtils.loadUrlBitmapAsync(view.context, url) {
                val temp = if (it != null) {
                    BlurBitmap(view.context, it, mBlurRadio)
                } else null
                temp?.run {
                    curHandler!!.post {
                        view.setImageBitmap(temp)
                    }
                }
            }
        }

        /**
         * Same flow as the sized resource overload, without scaling or cropping.
         */
        fun BlurBackGround(resouceId: Int, view: ImageView?,
                           handler: Handler?) {
            if (view == null) {
                return
            }
            if (resouceId == -1) {
                return
            }
            val curHandler = handler ?: UiThread2.getHandler()
            ImageUtils.loadResourceBitmapAsync(view.context, resouceId) {
                val temp = if (it != null) {
                    BlurBitmap(view.context, it, mBlurRadio)
                } else null
                temp?.run {
                    curHandler!!.post {
                        view.setImageBitmap(temp)
                    }
                }
            }
        }
    }
}
