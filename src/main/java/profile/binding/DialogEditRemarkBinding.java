/*
 * Holds typed references to the ConstraintLayout root of layout dialog_edit_remark and its four
 * child views. inflate creates that tree and hands it to bind. bind requires every child and
 * throws a NullPointerException naming the first id it cannot find.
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

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.profile.R;

public final class DialogEditRemarkBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout root;
	@NonNull
	public final LButton clear;
	@NonNull
	public final LImageView close;
	@NonNull
	public final LEditText input;
	@NonNull
	public final LButton save;

	public DialogEditRemarkBinding(@NonNull ConstraintLayout root, @NonNull LButton clear, @NonNull LImageView close, @NonNull LEditText input, @NonNull LButton save) {
		this.root = root;
		this.clear = clear;
		this.close = close;
		this.input = input;
		this.save = save;
	}

	/**
	 * Lookups run in the order clear, close, input, save, and each runs only if the one before
	 * succeeded. A wrong view class fails at the cast with ClassCastException instead.
	 */
	@NonNull
	public static DialogEditRemarkBinding bind(@NonNull View view) {
		// id holds the view being looked up, so the error names the first missing one
		int id = R.id.clear;
		LButton clear = (LButton)ViewBindings.findChildViewById(view, id);
		if (clear != null) {
			id = R.id.close;
			LImageView close = (LImageView)ViewBindings.findChildViewById(view, id);
			if (close != null) {
				id = R.id.input;
				LEditText input = (LEditText)ViewBindings.findChildViewById(view, id);
				if (input != null) {
					id = R.id.save;
					LButton save = (LButton)ViewBindings.findChildViewById(view, id);
					if (save != null) {
						// The root is cast too, so the layout's top view must be a
						// ConstraintLayout.
						return new DialogEditRemarkBinding((ConstraintLayout)view, clear, close, input, save);
					}
				}
			}
		}

		// For example, if clear and close exist but input does not, id is R.id.input and the
		// message carries input's resource name.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@NonNull
	public static DialogEditRemarkBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogEditRemarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// parent only supplies layout params here; attaching happens below and needs a non-null
		// parent when attachToParent is true.
		View view = inflater.inflate(R.layout.dialog_edit_remark, parent, false);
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
