/*
 * Binds a voice emotion item layout: a LinearLayout root holding an emotion image and an emotion
 * name, typed as LImageView and LTextView. inflate builds the tree from the layout resource and
 * passes it to bind, which finds both children by id and throws a NullPointerException naming the
 * first one missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

public final class VoiceEmotionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LImageView emotionImage;

  @NonNull
  public final LTextView emotionName;

  public VoiceEmotionItemBinding(@NonNull LinearLayout root, @NonNull LImageView emotionImage,
      @NonNull LTextView emotionName) {
    this.root = root;
    this.emotionImage = emotionImage;
    this.emotionName = emotionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static VoiceEmotionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceEmotionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, so parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.layout_item_voice_emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceEmotionItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out to report the missing view's id.
    int id;
    // The image is looked up before the name, so if both are missing the image's id is reported.
    missingId: {
      id = R.ViewIds.iv_voice_emotion;
      LImageView emotionImage = ViewBindings.findChildViewById(rootView, id);
      if (emotionImage == null) {
        break missingId;
      }

      id = R.ViewIds.tv_voice_emotion_name;
      LTextView emotionName = ViewBindings.findChildViewById(rootView, id);
      if (emotionName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new VoiceEmotionItemBinding((LinearLayout) rootView, emotionImage, emotionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
