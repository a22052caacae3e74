/*
 * Renders screen content into bitmaps for sharing. captureWebView draws a WebView at its full
 * measured content size. buildShareImage draws any View and, unless the bottom section is off,
 * places that snapshot into an inflated share layout with title, content text and a QR code of the
 * share link, then draws the whole layout into a taller bitmap. captureShareImage is the shortcut
 * with the bottom section on. Failures, including out-of-memory while allocating bitmaps, are
 * caught and reported as a null result.
 */
package screenshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.R
import com.garteria.view.DensityUtils
import com.garteria.view.QrCodeUtils

import app.toolkit.LogUtils

import cybemex.project.common.share.PublicShareCase

object ShareImageUtils {

    fun captureWebView(webView: WebView): Bitmap? {
        return try {
            // UNSPECIFIED specs let the WebView report its full content size instead of its
            // on-screen size, so the capture can be taller than the screen.
            webView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                            0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(
                            0, View.MeasureSpec.UNSPECIFIED))
            webView.layout(0, 0, webView.measuredWidth,
                    webView.measuredHeight)
            webView.isDrawingCacheEnabled = true
            webView.buildDrawingCache()
            //创建相应大小的bitmap
            val bitmap = Bitmap.createBitmap(
                    webView.measuredWidth,
                    webView.measuredHeight, Bitmap.Config.RGB_565);
            // The RGB_565 bitmap above uses two bytes per pixel and has no alpha. A zero measured
            // width or height makes createBitmap throw, which ends in null.
            val canvas = Canvas(bitmap);
            webView.draw(canvas)
            bitmap
        } catch (e: Throwable) {
            e.printStackTrace()
            LogUtils.info("CommonShareUtils", "captureWebView error, error is " + e.message)
            null
        }
    }

    fun createSampleShare(): PublicShareCase.ShareBean.ScreenShare {
        // Fixed sample content with a dark text color and both default and zh_TW title and
        // content; it sets no link.
        return PublicShareCase.ShareBean.ScreenShare().apply {
            this.color = "#222222"
            this.content = "This is Test \n This is Test This is Test This is Test This is Test "
            this.title = "Test Title"

            this.content_zh_TW = "This is Test \n This is Test This is Test This is Test This is Test "
            this.title_zh_TW = "Test Title"
        }
    }

    fun captureShareImage(view: View?, share: PublicShareCase.ShareBean.ScreenShare?): Bitmap? {
        // A decor height of 0 still passes the >= 0 check, so a zero-height decor view is added;
        // only a negative height would skip it.
        return buildShareImage(view, share, true, 0, 0)
    }

    fun buildShareImage(view: View?, share: PublicShareCase.ShareBean.ScreenShare?,
                        needBottom: Boolean, decorViewHeight: Int, decorViewY: Int): Bitmap? {
        // The view must already be laid out: a zero width or height makes createBitmap throw,
        // which is caught below and returns null.
        if (view == null) return null
        if (share == null) return null
        try {
            val width = view.width
            val height = view.height
            val viewBitmap = Bitmap.createBitmap(
                    view.width,
                    view.height,
                    Bitmap.Config.ARGB_4444)
            // ARGB_4444 keeps transparency at two bytes per pixel, with less color depth.
            val canvas = Canvas(viewBitmap)
            view.draw(canvas)
            //构建其他东西
            if (!needBottom) {
                // Without the bottom section, the raw snapshot goes to the caller, so it is not
                // recycled here.
                return viewBitmap
            }
            // The bottom strip scales with the view by 220/1334 in integer math, e.g. height 2000
            // gives 440000/1334 = 329 px, for a total of 2329.
            val bottomHeight = (height * 220) / 1334
            val totalHeight = height + bottomHeight
            val sharView = View.inflate(view.context, R.layout.layout_share_view_base_share, null)
            val rootView = sharView as LinearLayout
            val parent = rootView.findViewById<FrameLayout>(R.id.id_share_container_parent)!!
            val containerView = rootView.findViewById<ImageView>(R.id.id_share_container)!!
            val bottomView = rootView.findViewById<View>(R.id.id_share_bottom)!!
            val titleView = rootView.findViewById<TextView>(R.id.title)!!
            val contentView = rootView.findViewById<TextView>(R.id.content)!!
            val qrView = rootView.findViewById<View>(R.id.qr_code) as ImageView
            // Creates a 70dp square QR code of share.link; if it comes back null, the layout's own
            // image stays.
            val qrBitmap = QrCodeUtils.createQrCode(share.link, DensityUtils.dp2px(70f), DensityUtils.dp2px(70f))
            if (qrBitmap != null) {
                qrView.setImageBitmap(qrBitmap)
            }
            // 改变字体颜色
            try {
                // A malformed or missing color string is swallowed, leaving the layout's default
                // text colors.
                titleView.setTextColor(Color.parseColor(share.color))
                contentView.setTextColor(Color.parseColor(share.color))
            } catch (e: Exception) {
            }

            titleView.text = share.getLocaleTitle()
            contentView.text = share.getLocaleContent()
            rootView.layoutParams = LinearLayout.LayoutParams(width, totalHeight)
            parent.layoutParams = LinearLayout.LayoutParams(width, height)
            if (decorViewHeight >= 0) {
                val decorView = ImageView(rootView.context)
                val needHeight = decorViewHeight
                val needWidth = width
                decorView.layoutParams = FrameLayout.LayoutParams(needWidth, needHeight)
                decorView.x = 0f
                // The decor image sits 20dp above decorViewY inside the snapshot container.
                decorView.y = (decorViewY - DensityUtils.dp2px(20f)).toFloat()
                decorView.scaleType = ImageView.ScaleType.FIT_XY
                decorView.setImageResource(R.drawable.ico_share_decor_view)
                parent.addView(decorView)
            }
            containerView.setImageBitmap(viewBitmap)
            containerView.layoutParams = FrameLayout.LayoutParams(width, height)
            bottomView.layoutParams = LinearLayout.LayoutParams(width, bottomHeight)
            // Measures and lays out at the fixed width and total height so draw works on a view
            // tree that was never attached to a window.
            rootView.measure(width, totalHeight)
            rootView.layout(0, 0, width, totalHeight)
            val shareBitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_4444)
            rootView.draw(Canvas(shareBitmap))
            // Clears the container before recycling the snapshot so no view keeps a recycled
            // bitmap; only the combined bitmap is returned.
            containerView.setImageBitmap(null)
            viewBitmap.recycle()
            return shareBitmap
        } catch (e: Throwable) {
            // Any failure, including out-of-memory, falls through to the null return below.
            e.printStackTrace()
        }
        return null
    }

}
