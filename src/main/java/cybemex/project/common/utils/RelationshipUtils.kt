/*
 * Builds rounded GradientDrawable backgrounds with a 1dp white stroke and sets them on views: a
 * two-color linear gradient, a translucent solid oval and a solid rectangle. Each companion
 * function is stateless, works out eight equal corner radii from screen density and replaces the
 * view's current background, so the functions need no setup and no call order.
 */
package cybemex.project.common.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.garteria.Logger
import com.garteria.view.ScreenUtils

class RelationshipUtils {
    companion object {
        fun setBackground(view: View, colorss: MutableList<String>?) {
            var colorsDefult = intArrayOf(Color.parseColor("#FFDCEE"), Color.parseColor("#FCB9FF"))
            if (colorss != null) {
                try {
                    // Only lists with at least two entries are used, and only their first two
                    // entries are read; null or single-entry lists keep both default colors.
                    if (colorss.size > 1) {
                        var index = 0
                        for (color in colorsDefult) {
                            colorsDefult[index] = Color.parseColor(colorss[index])
                            index++
                        }
                    }
                } catch (e: Exception) {
                    // A bad color string stops the loop but is only logged, so slots parsed before
                    // it keep their new colors; for example, a valid first and an invalid second
                    // entry give the first color plus the default second one.
                    Logger.log("setBackground", e.toString())
                }
            }

            // The eight values are x/y pairs for four corners, each 20dp rounded to pixels;
            // density 2 gives 40.5.
            val radiusF = floatArrayOf(ScreenUtils.density() * 20 + 0.5f, ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f)
            val gr = GradientDrawable()
            gr.shape = GradientDrawable.RECTANGLE
            gr.gradientType = GradientDrawable.LINEAR_GRADIENT
            gr.colors = colorsDefult
            gr.cornerRadii = radiusF
            gr.setStroke(ScreenUtils.dip2px(1f), Color.WHITE)
            view.background = gr
        }

        fun setSemitransparentBackground(view: View, colorss: String?) {
            val radiusF = floatArrayOf(ScreenUtils.density() * 20 + 0.5f, ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f)
            val gr = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // Unlike setBackground, there is no try/catch here, so a color that cannot be
                // parsed throws to the caller.
                setColor(Color.parseColor(colorss))
                cornerRadii = radiusF
                setStroke(ScreenUtils.dip2px(1f), Color.WHITE)
            }
            view.background = gr
            // Alpha applies to the whole view, including its content, not just the drawable.
            view.alpha = 0.26f
        }

        /**
         * Same radii and stroke as the other functions, but a solid fill with full opacity.
         */
        fun setTitleBackground(view: TextView, colorss: String?) {
            val radiusF = floatArrayOf(ScreenUtils.density() * 20 + 0.5f, ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f,
                    ScreenUtils.density() * 20 + 0.5f)
            val textGradientDrawable = GradientDrawable()
            textGradientDrawable.shape = GradientDrawable.RECTANGLE
            textGradientDrawable.setColor(Color.parseColor(colorss))
            textGradientDrawable.cornerRadii = radiusF
            textGradientDrawable.setStroke(ScreenUtils.dip2px(1f), Color.WHITE)
            view.background = textGradientDrawable
        }
    }
}
