/*
 * Binds the layout_family_banner_item layout, keeping its root plus five content views and six
 * constraint guidelines. inflate builds the tree and passes the root to bind. bind looks up all
 * eleven children in a fixed order and either constructs the binding or throws, naming the first
 * absent id. bind casts the root to ConstraintLayout, so the layout's root must be one. The
 * guidelines are bound as required views, so removing any of them from the layout makes bind throw
 * even though nothing else here reads them.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.ShadowImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutFamilyBannerItemBinding implements ViewBinding {
  
  @NonNull
  public final ConstraintLayout rootView;
  
  /**
   * Two LImageView fields, familyFlagTop and familyIconFlag, share a type. Keep them apart in the
   * constructor call.
   */
  @NonNull
  public final LImageView familyFlagTop;
  
  @NonNull
  public final CircleImageView familyIcon;
  
  @NonNull
  public final LImageView familyIconFlag;
  
  @NonNull
  public final LTextView familyName;
  
  /**
   * Found under iv_nation, the same id name that FamilyCelebrityGroupItemBinding uses. The lookup
   * stays within this root's subtree, so the two layouts do not clash.
   */
  @NonNull
  public final ShadowImageView nationFlag;
  
  /**
   * The four vertical and two horizontal Guideline fields are identical in type. Their order (H1,
   * H2, V1 to V4) must match bind's constructor call.
   */
  @NonNull
  public final Guideline lineH1;
  
  @NonNull
  public final Guideline lineH2;
  
  @NonNull
  public final Guideline lineV1;
  
  @NonNull
  public final Guideline lineV2;
  
  @NonNull
  public final Guideline lineV3;
  
  @NonNull
  public final Guideline lineV4;
  
  /**
   * Stores the references as given, with no checks. bind has already confirmed that every one is
   * non-null.
   */
  public LayoutFamilyBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LImageView familyFlagTop, @NonNull CircleImageView familyIcon,
      @NonNull LImageView familyIconFlag, @NonNull LTextView familyName,
      @NonNull ShadowImageView nationFlag, @NonNull Guideline lineH1, @NonNull Guideline lineH2,
      @NonNull Guideline lineV1, @NonNull Guideline lineV2, @NonNull Guideline lineV3,
      @NonNull Guideline lineV4) {
    this.rootView = rootView;
    this.familyFlagTop = familyFlagTop;
    this.familyIcon = familyIcon;
    this.familyIconFlag = familyIconFlag;
    this.familyName = familyName;
    this.nationFlag = nationFlag;
    this.lineH1 = lineH1;
    this.lineH2 = lineH2;
    this.lineV1 = lineV1;
    this.lineV2 = lineV2;
    this.lineV3 = lineV3;
    this.lineV4 = lineV4;
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static LayoutFamilyBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static LayoutFamilyBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the inflater returns the new root instead of the parent. The
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_family_banner_item, parent, false);
    // With attachToParent true, the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static LayoutFamilyBannerItemBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before each lookup, so the break leaves it holding the identifier of the first
    // view not found.
    missingId: {
      id = R.id.family_flag_top;
      LImageView familyFlagTop = ViewBindings.findChildViewById(rootView, id);
      if (familyFlagTop == null) {
        break missingId;
      }
      
      id = R.id.family_icon;
      CircleImageView familyIcon = ViewBindings.findChildViewById(rootView, id);
      if (familyIcon == null) {
        break missingId;
      }
      
      id = R.id.family_icon_flag;
      LImageView familyIconFlag = ViewBindings.findChildViewById(rootView, id);
      if (familyIconFlag == null) {
        break missingId;
      }
      
      id = R.id.family_name;
      LTextView familyName = ViewBindings.findChildViewById(rootView, id);
      if (familyName == null) {
        break missingId;
      }
      
      id = R.id.iv_nation;
      ShadowImageView nationFlag = ViewBindings.findChildViewById(rootView, id);
      if (nationFlag == null) {
        break missingId;
      }
      
      id = R.id.line_h_1;
      Guideline lineH1 = ViewBindings.findChildViewById(rootView, id);
      if (lineH1 == null) {
        break missingId;
      }
      
      id = R.id.line_h_2;
      Guideline lineH2 = ViewBindings.findChildViewById(rootView, id);
      if (lineH2 == null) {
        break missingId;
      }
      
      id = R.id.line_v_1;
      Guideline lineV1 = ViewBindings.findChildViewById(rootView, id);
      if (lineV1 == null) {
        break missingId;
      }
      
      id = R.id.line_v_2;
      Guideline lineV2 = ViewBindings.findChildViewById(rootView, id);
      if (lineV2 == null) {
        break missingId;
      }
      
      id = R.id.line_v_3;
      Guideline lineV3 = ViewBindings.findChildViewById(rootView, id);
      if (lineV3 == null) {
        break missingId;
      }
      
      id = R.id.line_v_4;
      Guideline lineV4 = ViewBindings.findChildViewById(rootView, id);
      if (lineV4 == null) {
        break missingId;
      }
      
      // Reached only if all eleven lookups succeeded. The root cast throws ClassCastException for
      // any non-ConstraintLayout root.
      return new LayoutFamilyBannerItemBinding((ConstraintLayout) rootView, familyFlagTop,
          familyIcon, familyIconFlag, familyName, nationFlag, lineH1, lineH2, lineV1, lineV2,
          lineV3, lineV4);
    }
    // Converts the failing identifier into its package-qualified resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
