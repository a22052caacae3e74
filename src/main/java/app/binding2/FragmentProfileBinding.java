/*
 * Binds the profile fragment layout, whose root is a NestedScrollView, exposing typed references
 * to its setting sections, the family summary views, the recommendation list with its empty state,
 * several icons, and two nested bindings for included layouts. inflate inflates the layout and
 * passes the root to bind. bind checks each child id in a fixed order and, for the two included
 * layouts, finds their root view and then calls that layout's own bind, so the nested bindings are
 * created in the middle of the sequence. The first child that cannot be found stops the process
 * with a NullPointerException that names it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.RoundRectImageView;

import en.cybemex.werewolf.R;
import profile.binding.ProfileRecordBinding;
import profile.binding.ProfileTitleBinding;

/**
 * ViewBinding for {@code R.layout.fragment_profile}
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The NestedScrollView that bind received as root; getRoot returns this instance, and the bind
   * call casts the root to this type.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * The five cl... fields hold the setting and share section containers, each looked up by its own
   * id and required to exist.
   */
  @NonNull
  public final ConstraintLayout clJudgeSoundLayout;

  @NonNull
  public final ConstraintLayout clLanguageLayout;

  @NonNull
  public final ConstraintLayout clPrivacySettingLayout;

  @NonNull
  public final ConstraintLayout clShareLayout;

  @NonNull
  public final ConstraintLayout clSystemSettingLayout;

  @NonNull
  public final LTextView familyActiveValue;

  @NonNull
  public final ConstraintLayout familyContainer;

  @NonNull
  public final LTextView familyId;

  @NonNull
  public final RoundRectImageView familyImage;

  @NonNull
  public final ConstraintLayout familyLayout;

  @NonNull
  public final LTextView familyLevel;

  @NonNull
  public final LTextView familyMembersCount;

  @NonNull
  public final LTextView familyName;

  @NonNull
  public final LTextView familyPatriarch;

  /**
   * Empty-state frame and its text for the recommendation list; like every field here they must be
   * present in the layout, whatever visibility the code that uses them sets.
   */
  @NonNull
  public final FrameLayout familyRecommendEmptyLayout;

  @NonNull
  public final LTextView familyRecommendEmptyView;

  @NonNull
  public final RecyclerView familyRecommendRecyclerview;

  @NonNull
  public final LImageView familyRightArrow;

  @NonNull
  public final LTextView familyText;

  @NonNull
  public final LinearLayoutCompat familyValueLayout;

  @NonNull
  public final LImageView icon1;

  @NonNull
  public final LImageView icon2;

  @NonNull
  public final LImageView icon3;

  @NonNull
  public final LImageView icon4;

  @NonNull
  public final LImageView iconLang;

  /**
   * Nested binding for the included record layout, built by ProfileRecordBinding.bind from the
   * included root view, so its own child views are reached through this object and not through
   * fields of this class.
   */
  @NonNull
  public final ProfileRecordBinding includeProfileRecord;

  /**
   * Nested binding for the included title layout, built the same way from the view found under the
   * include_profile_title id.
   */
  @NonNull
  public final ProfileTitleBinding includeProfileTitle;

  @NonNull
  public final LImageView ivFamilyNation;

  /**
   * Holds all twenty-nine references as passed without checks; bind is the path that ensures none
   * of them is null.
   */
  public FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clJudgeSoundLayout, @NonNull ConstraintLayout clLanguageLayout,
      @NonNull ConstraintLayout clPrivacySettingLayout, @NonNull ConstraintLayout clShareLayout,
      @NonNull ConstraintLayout clSystemSettingLayout, @NonNull LTextView familyActiveValue,
      @NonNull ConstraintLayout familyContainer, @NonNull LTextView familyId,
      @NonNull RoundRectImageView familyImage, @NonNull ConstraintLayout familyLayout,
      @NonNull LTextView familyLevel, @NonNull LTextView familyMembersCount,
      @NonNull LTextView familyName, @NonNull LTextView familyPatriarch,
      @NonNull FrameLayout familyRecommendEmptyLayout,
      @NonNull LTextView familyRecommendEmptyView,
      @NonNull RecyclerView familyRecommendRecyclerview, @NonNull LImageView familyRightArrow,
      @NonNull LTextView familyText, @NonNull LinearLayoutCompat familyValueLayout,
      @NonNull LImageView icon1, @NonNull LImageView icon2, @NonNull LImageView icon3,
      @NonNull LImageView icon4, @NonNull LImageView iconLang,
      @NonNull ProfileRecordBinding includeProfileRecord,
      @NonNull ProfileTitleBinding includeProfileTitle, @NonNull LImageView ivFamilyNation) {
    this.rootView = rootView;
    this.clJudgeSoundLayout = clJudgeSoundLayout;
    this.clLanguageLayout = clLanguageLayout;
    this.clPrivacySettingLayout = clPrivacySettingLayout;
    this.clShareLayout = clShareLayout;
    this.clSystemSettingLayout = clSystemSettingLayout;
    this.familyActiveValue = familyActiveValue;
    this.familyContainer = familyContainer;
    this.familyId = familyId;
    this.familyImage = familyImage;
    this.familyLayout = familyLayout;
    this.familyLevel = familyLevel;
    this.familyMembersCount = familyMembersCount;
    this.familyName = familyName;
    this.familyPatriarch = familyPatriarch;
    this.familyRecommendEmptyLayout = familyRecommendEmptyLayout;
    this.familyRecommendEmptyView = familyRecommendEmptyView;
    this.familyRecommendRecyclerview = familyRecommendRecyclerview;
    this.familyRightArrow = familyRightArrow;
    this.familyText = familyText;
    this.familyValueLayout = familyValueLayout;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.iconLang = iconLang;
    this.includeProfileRecord = includeProfileRecord;
    this.includeProfileTitle = includeProfileTitle;
    this.ivFamilyNation = ivFamilyNation;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned hierarchy is detached until the
    // caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attach is always
    // false so only the branch below adds the view.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // When the flag is true the parent must be non-null, otherwise addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it stays set when the block is left early, which is
    // how the error path knows which view failed.
    int id;
    // A break from this labelled block skips the return at its end and falls through to the
    // exception below; only a run in which every lookup succeeds reaches the constructor call.
    missingId: {
      // Lookups run in the order written, so when several views are missing, the first one in this
      // sequence is the one that gets reported.
      id = R.id.cl_judge_sound_layout;
      ConstraintLayout clJudgeSoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (clJudgeSoundLayout == null) {
        break missingId;
      }

      id = R.id.cl_language_layout;
      ConstraintLayout clLanguageLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLanguageLayout == null) {
        break missingId;
      }

      id = R.id.cl_privacy_setting_layout;
      ConstraintLayout clPrivacySettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacySettingLayout == null) {
        break missingId;
      }

      id = R.id.cl_share_layout;
      ConstraintLayout clShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (clShareLayout == null) {
        break missingId;
      }

      id = R.id.cl_system_setting_layout;
      ConstraintLayout clSystemSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (clSystemSettingLayout == null) {
        break missingId;
      }

      id = R.id.family_active_value;
      LTextView familyActiveValue = ViewBindings.findChildViewById(rootView, id);
      if (familyActiveValue == null) {
        break missingId;
      }

      id = R.id.family_container;
      ConstraintLayout familyContainer = ViewBindings.findChildViewById(rootView, id);
      if (familyContainer == null) {
        break missingId;
      }

      id = R.id.family_id;
      LTextView familyId = ViewBindings.findChildViewById(rootView, id);
      if (familyId == null) {
        break missingId;
      }

      id = R.id.family_image;
      RoundRectImageView familyImage = ViewBindings.findChildViewById(rootView, id);
      if (familyImage == null) {
        break missingId;
      }

      id = R.id.family_layout;
      ConstraintLayout familyLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyLayout == null) {
        break missingId;
      }

      id = R.id.family_level;
      LTextView familyLevel = ViewBindings.findChildViewById(rootView, id);
      if (familyLevel == null) {
        break missingId;
      }

      id = R.id.family_members_count;
      LTextView familyMembersCount = ViewBindings.findChildViewById(rootView, id);
      if (familyMembersCount == null) {
        break missingId;
      }

      // family_name is read from a separate resource class but is searched for under the same root
      // like the other ids.
      id = com.R.id.family_name;
      LTextView familyName = ViewBindings.findChildViewById(rootView, id);
      if (familyName == null) {
        break missingId;
      }

      id = R.id.family_patriarch;
      LTextView familyPatriarch = ViewBindings.findChildViewById(rootView, id);
      if (familyPatriarch == null) {
        break missingId;
      }

      id = R.id.family_recommend_empty_layout;
      FrameLayout familyRecommendEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyRecommendEmptyLayout == null) {
        break missingId;
      }

      id = R.id.family_recommend_empty_view;
      LTextView familyRecommendEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (familyRecommendEmptyView == null) {
        break missingId;
      }

      id = R.id.family_recommend_recyclerview;
      RecyclerView familyRecommendRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (familyRecommendRecyclerview == null) {
        break missingId;
      }

      id = R.id.family_right_arrow;
      LImageView familyRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (familyRightArrow == null) {
        break missingId;
      }

      id = R.id.family_text;
      LTextView familyText = ViewBindings.findChildViewById(rootView, id);
      if (familyText == null) {
        break missingId;
      }

      id = R.id.family_value_layout;
      LinearLayoutCompat familyValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (familyValueLayout == null) {
        break missingId;
      }

      id = R.id.icon1;
      LImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      LImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      LImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      LImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon_lang;
      LImageView iconLang = ViewBindings.findChildViewById(rootView, id);
      if (iconLang == null) {
        break missingId;
      }

      // An include is looked up as a plain View because only its root is needed here; the typed
      // child views are found by the nested bind call below.
      id = R.id.include_profile_record;
      View includeProfileRecord = ViewBindings.findChildViewById(rootView, id);
      if (includeProfileRecord == null) {
        break missingId;
      }
      // This nested bind runs before the lookups that follow, so if the included layout lacks one
      // of its own required views, its own exception is thrown and the later ids are never
      // checked.
      ProfileRecordBinding binding_includeProfileRecord = ProfileRecordBinding.bind(includeProfileRecord);

      // Same two-step pattern as the record include: check that the included root exists, then
      // bind its contents.
      id = R.id.include_profile_title;
      View includeProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeProfileTitle == null) {
        break missingId;
      }
      // The nested binding is passed to the constructor, not the raw included view, so callers get
      // typed access to the title layout's children.
      ProfileTitleBinding binding_includeProfileTitle = ProfileTitleBinding.bind(includeProfileTitle);

      id = R.id.iv_family_nation;
      LImageView ivFamilyNation = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilyNation == null) {
        break missingId;
      }

      // Reached only after all twenty-nine checks pass; the cast throws a ClassCastException if
      // the given root is not a NestedScrollView.
      return new FragmentProfileBinding((NestedScrollView) rootView, clJudgeSoundLayout,
          clLanguageLayout, clPrivacySettingLayout, clShareLayout, clSystemSettingLayout,
          familyActiveValue, familyContainer, familyId, familyImage, familyLayout, familyLevel,
          familyMembersCount, familyName, familyPatriarch, familyRecommendEmptyLayout,
          familyRecommendEmptyView, familyRecommendRecyclerview, familyRightArrow, familyText,
          familyValueLayout, icon1, icon2, icon3, icon4, iconLang, binding_includeProfileRecord,
          binding_includeProfileTitle, ivFamilyNation);
    }
    // Example: if family_id is absent, the seven lookups before it succeed, id still holds the
    // family_id constant at the break, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
