/*
 * Holds typed references to the ConstraintLayout root of layout include_layout_profile_family and
 * sixteen views under it: text views, image views, two LinearLayoutCompat containers, a
 * RecyclerView, a CircleImageView and a ShadowImageView. inflate creates the tree and calls bind.
 * bind searches for all sixteen ids in field order and either builds the binding or throws, naming
 * the first id it could not find. Callers then reach the widgets through the public fields and the
 * top view through getRoot.
 */
package profile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.ShadowImageView;
import com.cybemex.profile.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and non-null once built, so code holding an instance can use any widget
 * without checks, but only for the tree it was bound to.
 */
public final class IncludeLayoutProfileFamilyBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout root;
	@NonNull
	public final LTextView familyActiveValue;
	@NonNull
	public final ConstraintLayout familyContainer;
	/**
	 * bind requires familyEmptyLayout and familyValueLayout both to exist in the tree.
	 */
	@NonNull
	public final LinearLayoutCompat familyEmptyLayout;
	@NonNull
	public final LTextView familyEmptyView;
	@NonNull
	public final LTextView familyId;
	@NonNull
	public final CircleImageView familyImage;
	@NonNull
	public final LTextView familyLevel;
	@NonNull
	public final LTextView familyMembersCount;
	@NonNull
	public final LTextView familyName;
	@NonNull
	public final LTextView familyPatriarch;
	@NonNull
	public final RecyclerView familyRecommendRecyclerview;
	@NonNull
	public final LImageView familyRightArrow;
	@NonNull
	public final LImageView familyRightArrowRe;
	@NonNull
	public final LTextView familyText;
	@NonNull
	public final LinearLayoutCompat familyValueLayout;
	@NonNull
	public final ShadowImageView ivNation;

	/**
	 * The seventeen parameters must be passed in this exact order. Several share the type
	 * LTextView, so swapped arguments would still compile but point fields at the wrong views.
	 */
	public IncludeLayoutProfileFamilyBinding(@NonNull ConstraintLayout root, @NonNull LTextView familyActiveValue, @NonNull ConstraintLayout familyContainer, @NonNull LinearLayoutCompat familyEmptyLayout, @NonNull LTextView familyEmptyView, @NonNull LTextView familyId, @NonNull CircleImageView familyImage, @NonNull LTextView familyLevel, @NonNull LTextView familyMembersCount, @NonNull LTextView familyName, @NonNull LTextView familyPatriarch, @NonNull RecyclerView familyRecommendRecyclerview, @NonNull LImageView familyRightArrow, @NonNull LImageView familyRightArrowRe, @NonNull LTextView familyText, @NonNull LinearLayoutCompat familyValueLayout, @NonNull ShadowImageView ivNation) {
		this.root = root;
		this.familyActiveValue = familyActiveValue;
		this.familyContainer = familyContainer;
		this.familyEmptyLayout = familyEmptyLayout;
		this.familyEmptyView = familyEmptyView;
		this.familyId = familyId;
		this.familyImage = familyImage;
		this.familyLevel = familyLevel;
		this.familyMembersCount = familyMembersCount;
		this.familyName = familyName;
		this.familyPatriarch = familyPatriarch;
		this.familyRecommendRecyclerview = familyRecommendRecyclerview;
		this.familyRightArrow = familyRightArrow;
		this.familyRightArrowRe = familyRightArrowRe;
		this.familyText = familyText;
		this.familyValueLayout = familyValueLayout;
		this.ivNation = ivNation;
	}

	/**
	 * The sixteen lookups form one nested chain, so a single null ends the search at once and
	 * later ids are never queried. A view that exists but has another class fails its cast with
	 * ClassCastException.
	 */
	@NonNull
	public static IncludeLayoutProfileFamilyBinding bind(@NonNull View view) {
		// id holds the view being looked up, so the error names the first missing one
		int id = R.id.family_active_value;
		LTextView familyActiveValue = (LTextView)ViewBindings.findChildViewById(view, id);
		if (familyActiveValue != null) {
			id = R.id.family_container;
			ConstraintLayout familyContainer = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
			if (familyContainer != null) {
				id = R.id.family_empty_layout;
				LinearLayoutCompat familyEmptyLayout = (LinearLayoutCompat)ViewBindings.findChildViewById(view, id);
				if (familyEmptyLayout != null) {
					id = R.id.family_empty_view;
					LTextView familyEmptyView = (LTextView)ViewBindings.findChildViewById(view, id);
					if (familyEmptyView != null) {
						id = R.id.family_id;
						LTextView familyId = (LTextView)ViewBindings.findChildViewById(view, id);
						if (familyId != null) {
							id = R.id.family_image;
							// This cast needs the view with id family_image to be a
							// CircleImageView or a subclass of it.
							CircleImageView familyImage = (CircleImageView)ViewBindings.findChildViewById(view, id);
							if (familyImage != null) {
								id = R.id.family_level;
								LTextView familyLevel = (LTextView)ViewBindings.findChildViewById(view, id);
								if (familyLevel != null) {
									id = R.id.family_members_count;
									LTextView familyMembersCount = (LTextView)ViewBindings.findChildViewById(view, id);
									if (familyMembersCount != null) {
										id = R.id.family_name;
										LTextView familyName = (LTextView)ViewBindings.findChildViewById(view, id);
										if (familyName != null) {
											id = R.id.family_patriarch;
											LTextView familyPatriarch = (LTextView)ViewBindings.findChildViewById(view, id);
											if (familyPatriarch != null) {
												id = R.id.family_recommend_recyclerview;
												RecyclerView familyRecommendRecyclerview = (RecyclerView)ViewBindings.findChildViewById(view, id);
												if (familyRecommendRecyclerview != null) {
													id = R.id.family_right_arrow;
													LImageView familyRightArrow = (LImageView)ViewBindings.findChildViewById(view, id);
													if (familyRightArrow != null) {
														id = R.id.family_right_arrow_re;
														LImageView familyRightArrowRe = (LImageView)ViewBindings.findChildViewById(view, id);
														if (familyRightArrowRe != null) {
															id = R.id.family_text;
															LTextView familyText = (LTextView)ViewBindings.findChildViewById(view, id);
															if (familyText != null) {
																id = R.id.family_value_layout;
																LinearLayoutCompat familyValueLayout = (LinearLayoutCompat)ViewBindings.findChildViewById(view, id);
																if (familyValueLayout != null) {
																	id = R.id.iv_nation;
																	ShadowImageView ivNation = (ShadowImageView)ViewBindings.findChildViewById(view, id);
																	if (ivNation != null) {
																		// The root is cast last, after all children are
																		// found, so a root that is not a ConstraintLayout
																		// throws ClassCastException only then.
																		return new IncludeLayoutProfileFamilyBinding((ConstraintLayout)view, familyActiveValue, familyContainer, familyEmptyLayout, familyEmptyView, familyId, familyImage, familyLevel, familyMembersCount, familyName, familyPatriarch, familyRecommendRecyclerview, familyRightArrow, familyRightArrowRe, familyText, familyValueLayout, ivNation);
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// For example, if the first nine views exist but family_patriarch does not, id is
		// R.id.family_patriarch. The message then ends with that id's resource name, and
		// family_recommend_recyclerview through iv_nation are never searched.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@NonNull
	public static IncludeLayoutProfileFamilyBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates detached, with no parent to supply layout params for the root.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static IncludeLayoutProfileFamilyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent with attachToRoot false gets the parent's layout params for the root
		// without adding it. Adding is left to the attachToParent check.
		View view = inflater.inflate(R.layout.include_layout_profile_family, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}

		// The view may already be in parent at this point, so a missing child throws after it was
		// attached.
		return bind(view);
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		// Returns the same view that was passed to bind, cast to ConstraintLayout.
		return this.root;
	}
}
