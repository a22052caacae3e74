/*
 * Binds the item_vp_recyclerview layout, whose root holds a single RecyclerView under
 * rv_function_box. inflate builds the tree and passes it to bind. bind either returns the binding
 * or throws, naming the id when the list is not found. The root must be a ConstraintLayout, since
 * bind casts it.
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

public final class VpRecyclerBinding implements ViewBinding {
  
  @NonNull
  public final ConstraintLayout rootView;
  
  @NonNull
  public final RecyclerView functionBox;
  
  public VpRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView functionBox) {
    this.rootView = rootView;
    this.functionBox = functionBox;
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static VpRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static VpRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the new root, not the parent, is returned. The parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_vp_recyclerview, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static VpRecyclerBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rv_function_box;
      RecyclerView functionBox = ViewBindings.findChildViewById(rootView, id);
      if (functionBox == null) {
        break missingId;
      }
      
      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new VpRecyclerBinding((ConstraintLayout) rootView, functionBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
