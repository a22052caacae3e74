/*
 * Holds static text helpers for views: two string cleaners that return an empty string for null
 * input, name setters for emotion and small-game items, and a popularity icon setter. Both name
 * setters read AppToolKit.getLanguageCode(), showing the mark's j text for codes containing "zh"
 * and its e text for all others. The TextView is left unchanged when the item, its mark or the
 * chosen text is null.
 */
package app.config2

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.toolkit.AppToolKit
import com.garteria.view.DensityUtils
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest
import com.cybemex.lib_common.old.effect.smallgame.SmallGameManiFest
import kotlin.jvm.JvmStatic

object EmojiTextHelper {

    @JvmStatic
    fun removeEmojiCode(input: String?):String{
        if (input == null){
            return ""
        }
        // The doubled backslashes mean literal backslash characters are matched; every occurrence
        // of that escaped sequence is removed.
        return input.replace("\\360\\237\\220\\267","");
    }

    @JvmStatic
    fun arabicDigitsToAscii( input: String?): String{
        if (input == null){
            return ""
        }
        var text = ""
        // Maps the Arabic-Indic digits U+0660 through U+0669 to ASCII 0-9, one character for one,
        // so the length is unchanged; for example "١٢" becomes "12". Other characters pass
        // through.
        text = input.replace('\u0660','0')
           .replace('\u0661','1')
           .replace('\u0662','2')
           .replace('\u0663','3')
           .replace('\u0664','4')
           .replace('\u0665','5')
           .replace('\u0666','6')
           .replace('\u0667','7')
           .replace('\u0668','8')
           .replace('\u0669','9')
        return text
    }

    @JvmStatic
    fun setEmotionName(textView: TextView, emotion: EmotionManiFest.Emotion?) {
        val language = AppToolKit.getLanguageCode()
        when {
            // Uses contains, not equals, so a code such as "zh-TW" also selects j, and "zh" is
            // tested before "en".
            language.contains("zh") -> {
                emotion?.let { it ->
                    it.mark?.let { it ->
                        if (it.j != null) {
                            textView.text = it.j
                        }
                    }
                }
            }
            language.contains("en") -> {
                emotion?.let { it ->
                    it.mark?.let { it ->
                        if (it.e != null) {
                            textView.text = it.e
                        }
                    }
                }
            }
            else -> {
                // Every language other than zh falls back to the e text, the same as en.
                emotion?.let { it ->
                    it.mark?.let { it ->
                        if (it.e != null) {
                            textView.text = it.e
                        }
                    }
                }
            }
        }
    }

    @JvmStatic
    fun setPopularityIcon(textView: TextView,){
        // setCompoundDrawables draws with whatever bounds are set, so the 11dp square bounds fix
        // the icon size; if the resource is missing, null clears the left drawable.
        var drawable: Drawable? = ContextCompat.getDrawable(textView.context,R.mipmap.ico_fm_popularity )
        if (drawable != null) {
            drawable.setBounds(0,0,DensityUtils.dpToPx(11f),DensityUtils.dpToPx(11f))
        }
        textView.setCompoundDrawables(drawable,null,null,null)
    }

    @JvmStatic
    fun setSmallGameName(textView: TextView, smallGame: SmallGameManiFest.SmallGame?) {
        // Uses the same language choice as setEmotionName, applied to a small game's mark.
        val language = AppToolKit.getLanguageCode()
        when {
            language.contains("zh") -> {
                smallGame?.let { it ->
                    it.mark?.let { it ->
                        if (it.j != null) {
                            textView.text = it.j
                        }
                    }
                }
            }
            language.contains("en") -> {
                smallGame?.let { it ->
                    it.mark?.let { it ->
                        if (it.e != null) {
                            textView.text = it.e
                        }
                    }
                }
            }
            else -> {
                smallGame?.let { it ->
                    it.mark?.let { it ->
                        if (it.e != null) {
                            textView.text = it.e
                        }
                    }
                }
            }
        }
    }

}
