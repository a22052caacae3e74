/*
 * Binds a FrameLayout popup with two pagers of the project's EmotionViewPagerGroup type, one for
 * all emotions and one for used ones. Each pager has a TextView label, and there is also a hide
 * image. inflate creates layout_pop_voice_emotion and calls bind, which resolves the five children
 * in a fixed order and throws on the first missing one.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.view.EmotionViewPagerGroup;

public final class PopVoiceEmotionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView allEmotionsLabel;

    /**
     * Bound from R.id.rv_voice_emotion, while usedEmotionPager comes from rv_voice_emotion_used.
     * The two pagers share a type and differ only by id.
     */
    @NonNull
    public final EmotionViewPagerGroup emotionPager;

    @NonNull
    public final EmotionViewPagerGroup usedEmotionPager;

    @NonNull
    public final TextView usedEmotionsLabel;

    /**
     * Bound from R.id.view_voice_hide, whose name does not match this field. The two labels
     * likewise come from all_emotions and used_emotions.
     */
    @NonNull
    public final ImageView hideButton;

    public PopVoiceEmotionBinding(@NonNull FrameLayout rootView, @NonNull TextView allEmotionsLabel,
            @NonNull EmotionViewPagerGroup emotionPager,
            @NonNull EmotionViewPagerGroup usedEmotionPager, @NonNull TextView usedEmotionsLabel,
            @NonNull ImageView hideButton) {
        this.rootView = rootView;
        this.allEmotionsLabel = allEmotionsLabel;
        this.emotionPager = emotionPager;
        this.usedEmotionPager = usedEmotionPager;
        this.usedEmotionsLabel = usedEmotionsLabel;
        this.hideButton = hideButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopVoiceEmotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopVoiceEmotionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the FrameLayout root rather than parent, because attaching is kept out of the
        // inflater call.
        View root = inflater.inflate(R.layout.layout_pop_voice_emotion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopVoiceEmotionBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order all_emotions, rv_voice_emotion, rv_voice_emotion_used,
        // used_emotions, view_voice_hide. id holds whichever one was being checked when a null
        // broke out.
        missingId: {
            id = R.id.all_emotions;
            TextView allEmotions = ViewBindings.findChildViewById(rootView, id);
            if (allEmotions == null) {
                break missingId;
            }

            id = R.id.rv_voice_emotion;
            EmotionViewPagerGroup emotionPager = ViewBindings.findChildViewById(rootView, id);
            if (emotionPager == null) {
                break missingId;
            }

            id = R.id.rv_voice_emotion_used;
            EmotionViewPagerGroup usedEmotionPager = ViewBindings.findChildViewById(rootView, id);
            if (usedEmotionPager == null) {
                break missingId;
            }

            id = R.id.used_emotions;
            TextView usedEmotions = ViewBindings.findChildViewById(rootView, id);
            if (usedEmotions == null) {
                break missingId;
            }

            id = R.id.view_voice_hide;
            ImageView viewVoiceHide = ViewBindings.findChildViewById(rootView, id);
            if (viewVoiceHide == null) {
                break missingId;
            }

            // Local names map to fields as follows: allEmotions to allEmotionsLabel, usedEmotions
            // to usedEmotionsLabel and viewVoiceHide to hideButton. The cast requires the root to
            // be a FrameLayout.
            return new PopVoiceEmotionBinding((FrameLayout) rootView, allEmotions, emotionPager,
                    usedEmotionPager, usedEmotions, viewVoiceHide);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
