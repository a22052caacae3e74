/*
 * Gives typed access to the views of the activity_contact layout under a ConstraintLayout root.
 * Both inflate overloads create the tree and pass it to bind, which finds every required child by
 * id and calls the constructor. bind can also wrap a tree that was inflated elsewhere.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LFrameLayout;
import com.cybemex.lib_tools.view.LImageView;

public final class ContactBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LFrameLayout flSearch;

  @NonNull
  public final LImageView ivSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LEditText txtSearch;

  public ContactBinding(@NonNull ConstraintLayout rootView, @NonNull LFrameLayout flSearch,
      @NonNull LImageView ivSearch, @NonNull RecyclerView recyclerView,
      @NonNull LEditText txtSearch) {
    this.rootView = rootView;
    this.flSearch = flSearch;
    this.ivSearch = ivSearch;
    this.recyclerView = recyclerView;
    this.txtSearch = txtSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false still lets parent supply layout params for the root. Adding is done
    // just below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.fl_search;
      LFrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.iv_search;
      LImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txt_search;
      LEditText txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the root itself to be a
      // ConstraintLayout.
      return new ContactBinding((ConstraintLayout) rootView, flSearch, ivSearch, recyclerView,
          txtSearch);
    }
    // Reached only by a break, so id still holds the first failed lookup. If fl_search is found
    // but iv_search is not, the message names iv_search and txt_search is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
