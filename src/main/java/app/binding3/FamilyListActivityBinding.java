/*
 * Binds the views of the activity_family_list layout under a ConstraintLayout root. These are a
 * create LButton, a search view, an LEditText, a LinearLayoutCompat holding three LTextView tabs,
 * and a ViewPager2. The inflate overloads inflate the layout and pass its root to bind, which can
 * also be called on an existing view. bind looks up all eight children by id in a fixed sequence
 * and throws on the first one missing. A returned binding holds only final references.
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
import androidx.viewpager2.widget.ViewPager2;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LTextView;

public final class FamilyListActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LButton btnCreate;

  /**
   * Declared as plain View, so bind accepts any view class under btn_search, while btnCreate must
   * be an LButton.
   */
  @NonNull
  public final View btnSearch;

  @NonNull
  public final LEditText etFamilyId;

  @NonNull
  public final LinearLayoutCompat familyTab;

  @NonNull
  public final LTextView tab1;

  @NonNull
  public final LTextView tab2;

  @NonNull
  public final LTextView tab3;

  @NonNull
  public final ViewPager2 viewPager;

  public FamilyListActivityBinding(@NonNull ConstraintLayout root, @NonNull LButton btnCreate,
      @NonNull View btnSearch, @NonNull LEditText etFamilyId,
      @NonNull LinearLayoutCompat familyTab, @NonNull LTextView tab1, @NonNull LTextView tab2,
      @NonNull LTextView tab3, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.btnCreate = btnCreate;
    this.btnSearch = btnSearch;
    this.etFamilyId = etFamilyId;
    this.familyTab = familyTab;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FamilyListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes from the XML are not applied, since the
    // inflater has no container to build parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the parent still supplies layout parameters, and the view is added
    // by hand below. When attachToParent is true, parent must not be null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_family_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyListActivityBinding bind(@NonNull View rootView) {
    // Each step writes id before its lookup, so a break leaves id on the first missing view. For
    // example, if tab_2 and view_pager are both absent, the message names tab_2 because it is
    // checked earlier.
    int id;
    missingId: {
      id = R.id.btn_create;
      // The generic result is cast to the declared type on assignment, so a view of the wrong
      // class under an id throws ClassCastException rather than taking the missing-id path.
      LButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_search;
      View btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_family_id;
      LEditText etFamilyId = ViewBindings.findChildViewById(rootView, id);
      if (etFamilyId == null) {
        break missingId;
      }

      id = R.id.family_tab;
      LinearLayoutCompat familyTab = ViewBindings.findChildViewById(rootView, id);
      if (familyTab == null) {
        break missingId;
      }

      id = R.id.tab_1;
      // The ids tab_1, tab_2 and tab_3 map to fields tab1, tab2 and tab3; all three are required.
      LTextView tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab_2;
      LTextView tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab_3;
      LTextView tab3 = ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other type throws ClassCastException before a
      // binding is returned.
      return new FamilyListActivityBinding((ConstraintLayout) rootView, btnCreate, btnSearch,
          etFamilyId, familyTab, tab1, tab2, tab3, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
