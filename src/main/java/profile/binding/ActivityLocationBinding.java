/*
 * Holds typed references to the root ConstraintLayout of layout activity_location and eleven views
 * inside it. inflate builds the view tree and passes it to bind. bind looks up every child by id
 * and either returns a binding with all fields set or throws. Callers use the fields to reach
 * widgets and getRoot to get the top view. The fields are final, so each instance stays tied to
 * the one tree it was built from.
 */
package profile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LCheckBox;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;

/**
 * A new tree needs a new inflate or bind call; rebinding an existing instance is not possible.
 */
public final class ActivityLocationBinding implements ViewBinding {
	/**
	 * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
	 */
	@NonNull
	public final ConstraintLayout root;
	@NonNull
	public final LImageView back;
	@NonNull
	public final ConstraintLayout clLocation;
	@NonNull
	public final LEditText inputLocation;
	@NonNull
	public final LCheckBox locationShow;
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final LButton save;
	@NonNull
	public final LImageView search;
	@NonNull
	public final LEditText searchLocation;
	@NonNull
	public final FrameLayout titleLayout;
	@NonNull
	public final LTextView tvLocationSelected;
	@NonNull
	public final LTextView tvLocationText;

	/**
	 * Only stores the references and checks nothing, so bind is the path that guarantees none of
	 * them is null.
	 */
	public ActivityLocationBinding(@NonNull ConstraintLayout root, @NonNull LImageView back, @NonNull ConstraintLayout clLocation, @NonNull LEditText inputLocation, @NonNull LCheckBox locationShow, @NonNull RecyclerView recyclerView, @NonNull LButton save, @NonNull LImageView search, @NonNull LEditText searchLocation, @NonNull FrameLayout titleLayout, @NonNull LTextView tvLocationSelected, @NonNull LTextView tvLocationText) {
		this.root = root;
		this.back = back;
		this.clLocation = clLocation;
		this.inputLocation = inputLocation;
		this.locationShow = locationShow;
		this.recyclerView = recyclerView;
		this.save = save;
		this.search = search;
		this.searchLocation = searchLocation;
		this.titleLayout = titleLayout;
		this.tvLocationSelected = tvLocationSelected;
		this.tvLocationText = tvLocationText;
	}

	/**
	 * Each lookup is nested inside the previous success, so reaching the constructor means all
	 * eleven children were found. A child that exists but has another class fails at its cast with
	 * ClassCastException, not the NullPointerException below.
	 */
	@NonNull
	public static ActivityLocationBinding bind(@NonNull View view) {
		// id holds the view being looked up, so the error names the first missing one
		int id = R.id.back;
		LImageView back = (LImageView)ViewBindings.findChildViewById(view, id);
		if (back != null) {
			id = R.id.cl_location;
			ConstraintLayout clLocation = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
			if (clLocation != null) {
				id = R.id.input_location;
				LEditText inputLocation = (LEditText)ViewBindings.findChildViewById(view, id);
				if (inputLocation != null) {
					id = R.id.location_show;
					LCheckBox locationShow = (LCheckBox)ViewBindings.findChildViewById(view, id);
					if (locationShow != null) {
						id = R.id.recycler_view;
						RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);
						if (recyclerView != null) {
							id = R.id.save;
							LButton save = (LButton)ViewBindings.findChildViewById(view, id);
							if (save != null) {
								id = R.id.search;
								LImageView search = (LImageView)ViewBindings.findChildViewById(view, id);
								if (search != null) {
									id = R.id.search_location;
									LEditText searchLocation = (LEditText)ViewBindings.findChildViewById(view, id);
									if (searchLocation != null) {
										id = R.id.title_layout;
										FrameLayout titleLayout = (FrameLayout)ViewBindings.findChildViewById(view, id);
										if (titleLayout != null) {
											id = R.id.tv_location_selected;
											LTextView tvLocationSelected = (LTextView)ViewBindings.findChildViewById(view, id);
											if (tvLocationSelected != null) {
												id = R.id.tv_location_text;
												LTextView tvLocationText = (LTextView)ViewBindings.findChildViewById(view, id);
												if (tvLocationText != null) {
													// The root itself is cast, so a view whose top is
													// not a ConstraintLayout throws ClassCastException
													// even when every child is present.
													return new ActivityLocationBinding((ConstraintLayout)view, back, clLocation, inputLocation, locationShow, recyclerView, save, search, searchLocation, titleLayout, tvLocationSelected, tvLocationText);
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

		// Reached only after a lookup returned null. For example, if search is found but
		// search_location is absent, id is R.id.search_location and the message ends with that
		// id's full resource name.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@NonNull
	public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root gets no layout params from a container and stays detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent with attachToRoot false lets the parent supply the root's layout params
		// while leaving attaching to the next step. If attachToParent is true, parent must be
		// non-null or addView throws.
		View view = inflater.inflate(R.layout.activity_location, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}

		// The view is already added to parent when bind runs, so a missing child throws after the
		// view has been attached.
		return bind(view);
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return this.root;
	}
}
