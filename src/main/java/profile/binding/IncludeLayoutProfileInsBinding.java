/*
 * Holds typed references to the ConstraintLayout root of layout include_layout_profile_ins and
 * five children: a RoundNavigationView, a Banner and three LTextViews. inflate creates the tree
 * and passes it to bind. bind looks up each child in turn and either returns the filled binding or
 * throws a NullPointerException naming the first missing id.
 */
package profile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.view.RoundNavigationView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;
import com.youth.banner.Banner;

public final class IncludeLayoutProfileInsBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout root;
	@NonNull
	public final RoundNavigationView flightRnv;
	@NonNull
	public final Banner insBanner;
	@NonNull
	public final LTextView insLinkTitle;
	@NonNull
	public final LTextView insTitle;
	@NonNull
	public final LTextView textLinkEnd;

	public IncludeLayoutProfileInsBinding(@NonNull ConstraintLayout root, @NonNull RoundNavigationView flightRnv, @NonNull Banner insBanner, @NonNull LTextView insLinkTitle, @NonNull LTextView insTitle, @NonNull LTextView textLinkEnd) {
		this.root = root;
		this.flightRnv = flightRnv;
		this.insBanner = insBanner;
		this.insLinkTitle = insLinkTitle;
		this.insTitle = insTitle;
		this.textLinkEnd = textLinkEnd;
	}

	/**
	 * The order is flight_rnv, ins_banner, ins_link_title, ins_title, text_link_end, and each
	 * lookup depends on the previous one succeeding. A child that exists with another class throws
	 * ClassCastException at its cast.
	 */
	@NonNull
	public static IncludeLayoutProfileInsBinding bind(@NonNull View view) {
		// id holds the view being looked up, so the error names the first missing one
		int id = R.id.flight_rnv;
		// The view with id flight_rnv must be a RoundNavigationView or a subclass of it, or the
		// cast fails.
		RoundNavigationView flightRnv = (RoundNavigationView)ViewBindings.findChildViewById(view, id);
		if (flightRnv != null) {
			id = R.id.ins_banner;
			Banner insBanner = (Banner)ViewBindings.findChildViewById(view, id);
			if (insBanner != null) {
				id = R.id.ins_link_title;
				LTextView insLinkTitle = (LTextView)ViewBindings.findChildViewById(view, id);
				if (insLinkTitle != null) {
					id = R.id.ins_title;
					LTextView insTitle = (LTextView)ViewBindings.findChildViewById(view, id);
					if (insTitle != null) {
						id = R.id.text_link_end;
						LTextView textLinkEnd = (LTextView)ViewBindings.findChildViewById(view, id);
						if (textLinkEnd != null) {
							// The root must also be a ConstraintLayout for this cast to succeed.
							return new IncludeLayoutProfileInsBinding((ConstraintLayout)view, flightRnv, insBanner, insLinkTitle, insTitle, textLinkEnd);
						}
					}
				}
			}
		}

		// For example, if ins_banner is absent, id is R.id.ins_banner and the three text views
		// after it are never looked up.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@NonNull
	public static IncludeLayoutProfileInsBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static IncludeLayoutProfileInsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// parent only supplies layout params; a true attachToParent needs a non-null parent for
		// the addView below.
		View view = inflater.inflate(R.layout.include_layout_profile_ins, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}

		return bind(view);
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.root;
	}
}
