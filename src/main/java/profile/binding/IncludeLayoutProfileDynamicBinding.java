/*
 * Holds typed references to the LinearLayoutCompat root of layout include_layout_profile_dynamic
 * and its two children, record_arrow and record_rate. inflate builds that tree and passes it to
 * bind, which returns a binding only when both children are found.
 */
package profile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.profile.R;

public final class IncludeLayoutProfileDynamicBinding implements ViewBinding {
	@NonNull
	public final LinearLayoutCompat root;
	@NonNull
	public final LImageView recordArrow;
	@NonNull
	public final LTextView recordRate;

	public IncludeLayoutProfileDynamicBinding(@NonNull LinearLayoutCompat root, @NonNull LImageView recordArrow, @NonNull LTextView recordRate) {
		this.root = root;
		this.recordArrow = recordArrow;
		this.recordRate = recordRate;
	}

	/**
	 * record_arrow is looked up first, so when both are missing the error names record_arrow. A
	 * child of another class throws ClassCastException at its cast.
	 */
	@NonNull
	public static IncludeLayoutProfileDynamicBinding bind(@NonNull View view) {
		// id holds the view being looked up, so the error names the first missing one
		int id = R.id.record_arrow;
		LImageView recordArrow = (LImageView)ViewBindings.findChildViewById(view, id);
		if (recordArrow != null) {
			id = R.id.record_rate;
			LTextView recordRate = (LTextView)ViewBindings.findChildViewById(view, id);
			if (recordRate != null) {
				// This root cast requires the top of the bound view to be a LinearLayoutCompat,
				// not a ConstraintLayout like the other bindings here.
				return new IncludeLayoutProfileDynamicBinding((LinearLayoutCompat)view, recordArrow, recordRate);
			}
		}

		// id still holds the id of the lookup that returned null, which getResourceName turns into
		// the full name used in the message.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@NonNull
	public static IncludeLayoutProfileDynamicBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static IncludeLayoutProfileDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// parent gives layout params only; attachToParent true with a null parent throws at
		// addView.
		View view = inflater.inflate(R.layout.include_layout_profile_dynamic, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}

		return bind(view);
	}

	@Override
	@NonNull
	public LinearLayoutCompat getRoot() {
		return this.root;
	}
}
