/*
 * Binds the home-screen layout, whose ConstraintLayout root holds ten LImageView icons and one
 * horizontal guideline. inflate routes through bind, which looks up those eleven children in
 * declaration order and throws for the first one missing. A returned instance therefore holds
 * every reference, so the screen's code reads fields instead of searching the view tree.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;

import en.cybemex.werewolf.R;

public final class LuDoHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LImageView createRoomIcon;

  @NonNull
  public final LImageView moreRoomIcon;

  @NonNull
  public final LImageView quickStartIcon;

  @NonNull
  public final LImageView rankIcon;

  @NonNull
  public final LImageView recordIcon;

  @NonNull
  public final LImageView rulesIcon;

  @NonNull
  public final LImageView searchIcon;

  @NonNull
  public final LImageView taskIcon;

  /**
   * The guideline only positions other views, yet bind requires it like the icons, so a layout
   * without it makes bind throw even though it draws nothing.
   */
  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final LImageView backIcon;

  @NonNull
  public final LImageView loginIcon;

  /**
   * Arguments are stored without checks, so code calling this constructor directly instead of bind
   * must supply non-null views itself.
   */
  public LuDoHomeBinding(@NonNull ConstraintLayout rootView, @NonNull LImageView createRoomIcon,
      @NonNull LImageView moreRoomIcon, @NonNull LImageView quickStartIcon,
      @NonNull LImageView rankIcon, @NonNull LImageView recordIcon, @NonNull LImageView rulesIcon,
      @NonNull LImageView searchIcon, @NonNull LImageView taskIcon,
      @NonNull Guideline horizontalGuideline, @NonNull LImageView backIcon,
      @NonNull LImageView loginIcon) {
    this.rootView = rootView;
    this.createRoomIcon = createRoomIcon;
    this.moreRoomIcon = moreRoomIcon;
    this.quickStartIcon = quickStartIcon;
    this.rankIcon = rankIcon;
    this.recordIcon = recordIcon;
    this.rulesIcon = rulesIcon;
    this.searchIcon = searchIcon;
    this.taskIcon = taskIcon;
    this.horizontalGuideline = horizontalGuideline;
    this.backIcon = backIcon;
    this.loginIcon = loginIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuDoHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only for layout parameters; attaching happens through addView, so
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static LuDoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lu_do_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuDoHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for every failed lookup. Because id is overwritten
    // just before each search, it names the view that failed: a missing back icon after nine
    // successful lookups reports the back icon's ID.
    missingId: {
      id = R.id.iv_create_room;
      LImageView createRoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (createRoomIcon == null) {
        break missingId;
      }

      id = R.id.iv_more_room;
      LImageView moreRoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreRoomIcon == null) {
        break missingId;
      }

      id = R.id.iv_quick_start;
      LImageView quickStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (quickStartIcon == null) {
        break missingId;
      }

      // The rank icon's ID, like the search icon and guideline IDs below, is qualified by a
      // different package than the rest; each must still resolve to a view inside this layout.
      id = com.redpacket.R.id.iv_rank;
      LImageView rankIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankIcon == null) {
        break missingId;
      }

      id = R.id.iv_record;
      LImageView recordIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordIcon == null) {
        break missingId;
      }

      id = R.id.iv_rules;
      LImageView rulesIcon = ViewBindings.findChildViewById(rootView, id);
      if (rulesIcon == null) {
        break missingId;
      }

      id = com.R.ViewIds.iv_search;
      LImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.iv_task;
      LImageView taskIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskIcon == null) {
        break missingId;
      }

      id = com.R.ViewIds.line_horizontal_01;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.liv_back;
      LImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      // This is the last lookup, so it runs only once the ten views before it have been found.
      id = R.id.liv_longin;
      LImageView loginIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginIcon == null) {
        break missingId;
      }

      // All ten icons share the LImageView type, so the argument order must match the parameter
      // list exactly. A swap would still compile but would bind the wrong view to a field.
      return new LuDoHomeBinding((ConstraintLayout) rootView, createRoomIcon, moreRoomIcon,
          quickStartIcon, rankIcon, recordIcon, rulesIcon, searchIcon, taskIcon, horizontalGuideline,
          backIcon, loginIcon);
    }
    // Only a break reaches here; the exception message carries the resource name of the first view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
