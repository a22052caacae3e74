/*
 * Holds typed references to the two required children of the family edit-info layout. Both inflate
 * methods build the layout and pass its root to bind, which finds each child by id and either
 * returns a binding or throws naming the first id it could not find.
 */
package app.family.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_family.R;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LTextView;

public final class FamilyEditInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LEditText topicContent;

  @NonNull
  public final LTextView subTitle;

  public FamilyEditInfoBinding(@NonNull LinearLayout rootView, @NonNull LEditText topicContent,
      @NonNull LTextView subTitle) {
    this.rootView = rootView;
    this.topicContent = topicContent;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyEditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root itself. Attaching is
    // then done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.family_edit_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyEditInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id, so
    // the exception below names that exact resource.
    missingId: {
      id = R.id.family_topic_content;
      LEditText topicContent = ViewBindings.findChildViewById(rootView, id);
      if (topicContent == null) {
        break missingId;
      }

      id = R.id.sub_title;
      LTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      return new FamilyEditInfoBinding((LinearLayout) rootView, topicContent, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
