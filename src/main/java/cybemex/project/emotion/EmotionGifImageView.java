package cybemex.project.emotion;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cybemex.lib_common.old.model.emotion.EmotionPackage;

/** A chat line's emotion (a GIF of an emotion package): shows which emotion the line holds. */
public class EmotionGifImageView extends AppCompatImageView {

    public EmotionGifImageView(Context context) {
        this(context, null);
    }

    public EmotionGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindEmotion(EmotionPackage.EmotionPackageItem item) {
        setContentDescription(item == null ? null : item.child_name);
    }
}
