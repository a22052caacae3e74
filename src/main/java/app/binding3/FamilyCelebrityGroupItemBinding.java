/*
 * Binds the family_celebrity_group_item layout, keeping its root plus nine child views: two
 * images, one linear layout and six text views. inflate builds the tree and hands the root to
 * bind. bind finds each child by id, throws on the first one that is absent, and passes all of
 * them to the constructor. bind casts the root to ConstraintLayout, so the layout's root must be
 * one.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.RoundRectImageView;
import com.cybemex.lib_tools.view.ShadowImageView;

public final class FamilyCelebrityGroupItemBinding implements ViewBinding {
  
  @NonNull
  public final ConstraintLayout rootView;
  
  /**
   * Several field names differ from their resource ids: avatar is iv_head, nationFlag is
   * iv_nation, description is tv_des and level is tv_lv. Search by id, not by field name, when
   * editing the layout.
   */
  @NonNull
  public final RoundRectImageView avatar;
  
  @NonNull
  public final ShadowImageView nationFlag;
  
  @NonNull
  public final LinearLayoutCompat activeUserLayout;
  
  @NonNull
  public final LTextView description;
  
  @NonNull
  public final LTextView fire;
  
  @NonNull
  public final LTextView level;
  
  @NonNull
  public final LTextView master;
  
  @NonNull
  public final LTextView name;
  
  @NonNull
  public final LTextView number;
  
  /**
   * Stores the references without checks. Six consecutive LTextView parameters share one type, so
   * their order (description, fire, level, master, name, number) must match bind's call exactly,
   * or text lands in the wrong view without any compile error.
   */
  public FamilyCelebrityGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView avatar, @NonNull ShadowImageView nationFlag,
      @NonNull LinearLayoutCompat activeUserLayout, @NonNull LTextView description,
      @NonNull LTextView fire, @NonNull LTextView level, @NonNull LTextView master,
      @NonNull LTextView name, @NonNull LTextView number) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nationFlag = nationFlag;
    this.activeUserLayout = activeUserLayout;
    this.description = description;
    this.fire = fire;
    this.level = level;
    this.master = master;
    this.name = name;
    this.number = number;
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static FamilyCelebrityGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static FamilyCelebrityGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, because attach true would make the inflater
    // return the parent rather than the new root. The parent is still used for layout params.
    View root = inflater.inflate(R.layout.family_celebrity_group_item, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static FamilyCelebrityGroupItemBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Before each lookup, id is set to the identifier being tried. After a break it therefore
    // names the first absent view, and later views are not checked.
    missingId: {
      id = R.id.iv_head;
      RoundRectImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      
      id = R.id.iv_nation;
      ShadowImageView nationFlag = ViewBindings.findChildViewById(rootView, id);
      if (nationFlag == null) {
        break missingId;
      }
      
      id = R.id.ll_active_user;
      LinearLayoutCompat activeUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeUserLayout == null) {
        break missingId;
      }
      
      id = R.id.tv_des;
      LTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      
      id = R.id.tv_fire;
      LTextView fire = ViewBindings.findChildViewById(rootView, id);
      if (fire == null) {
        break missingId;
      }
      
      id = R.id.tv_lv;
      LTextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }
      
      id = R.id.tv_master;
      LTextView master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }
      
      id = R.id.tv_name;
      LTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      
      id = R.id.tv_number;
      LTextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }
      
      // Reached only when all nine children exist. The cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new FamilyCelebrityGroupItemBinding((ConstraintLayout) rootView, avatar, nationFlag,
          activeUserLayout, description, fire, level, master, name, number);
    }
    // Reports the failing identifier by its package-qualified resource name rather than its raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
