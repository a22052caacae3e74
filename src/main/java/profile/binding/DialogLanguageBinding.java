/*
 * Holds typed references to the ConstraintLayout root of layout dialog_language: two buttons, a
 * FrameLayout, five AppCompatRadioButtons and the LRadioGroup. inflate creates the tree and passes
 * it to bind, which fills every field or throws. Each radio button and the group get their own
 * field, so callers can check one button directly or go through rgLanguage.
 */
package profile.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LRadioGroup;
import com.cybemex.profile.R;

public final class DialogLanguageBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout root;
	@NonNull
	public final LButton close;
	@NonNull
	public final LButton confirm;
	@NonNull
	public final FrameLayout flHintLayout;
	@NonNull
	public final AppCompatRadioButton rbLanguageEnglish;
	@NonNull
	public final AppCompatRadioButton rbLanguageIn;
	@NonNull
	public final AppCompatRadioButton rbLanguageMalay;
	@NonNull
	public final AppCompatRadioButton rbLanguageThailand;
	@NonNull
	public final AppCompatRadioButton rbLanguageVi;
	/**
	 * bind finds this group by its own id. It does not check that the five radio buttons sit
	 * inside it.
	 */
	@NonNull
	public final LRadioGroup rgLanguage;

	/**
	 * Arguments follow the field order; the constructor stores them without checking for null.
	 */
	public DialogLanguageBinding(@NonNull ConstraintLayout root, @NonNull LButton close, @NonNull LButton confirm, @NonNull FrameLayout flHintLayout, @NonNull AppCompatRadioButton rbLanguageEnglish, @NonNull AppCompatRadioButton rbLanguageIn, @NonNull AppCompatRadioButton rbLanguageMalay, @NonNull AppCompatRadioButton rbLanguageThailand, @NonNull AppCompatRadioButton rbLanguageVi, @NonNull LRadioGroup rgLanguage) {
		this.root = root;
		this.close = close;
		this.confirm = confirm;
		this.flHintLayout = flHintLayout;
		this.rbLanguageEnglish = rbLanguageEnglish;
		this.rbLanguageIn = rbLanguageIn;
		this.rbLanguageMalay = rbLanguageMalay;
		this.rbLanguageThailand = rbLanguageThailand;
		this.rbLanguageVi = rbLanguageVi;
		this.rgLanguage = rgLanguage;
	}

	/**
	 * Ten lookups run in a fixed order, each nested in the previous one's success, so only a fully
	 * found set reaches the constructor. A view of an unexpected class throws ClassCastException
	 * at its cast.
	 */
	@NonNull
	public static DialogLanguageBinding bind(@NonNull View view) {
		// id holds the view being looked up, so the error names the first missing one
		int id = R.id.close;
		LButton close = (LButton)ViewBindings.findChildViewById(view, id);
		if (close != null) {
			id = R.id.confirm;
			LButton confirm = (LButton)ViewBindings.findChildViewById(view, id);
			if (confirm != null) {
				id = R.id.fl_hint_layout;
				FrameLayout flHintLayout = (FrameLayout)ViewBindings.findChildViewById(view, id);
				if (flHintLayout != null) {
					id = R.id.rb_language_english;
					AppCompatRadioButton rbLanguageEnglish = (AppCompatRadioButton)ViewBindings.findChildViewById(view, id);
					if (rbLanguageEnglish != null) {
						id = R.id.rb_language_in;
						AppCompatRadioButton rbLanguageIn = (AppCompatRadioButton)ViewBindings.findChildViewById(view, id);
						if (rbLanguageIn != null) {
							id = R.id.rb_language_malay;
							AppCompatRadioButton rbLanguageMalay = (AppCompatRadioButton)ViewBindings.findChildViewById(view, id);
							if (rbLanguageMalay != null) {
								id = R.id.rb_language_thailand;
								AppCompatRadioButton rbLanguageThailand = (AppCompatRadioButton)ViewBindings.findChildViewById(view, id);
								if (rbLanguageThailand != null) {
									id = R.id.rb_language_vi;
									AppCompatRadioButton rbLanguageVi = (AppCompatRadioButton)ViewBindings.findChildViewById(view, id);
									if (rbLanguageVi != null) {
										id = R.id.rg_language;
										LRadioGroup rgLanguage = (LRadioGroup)ViewBindings.findChildViewById(view, id);
										if (rgLanguage != null) {
											// Casting the root means the layout's top view must be
											// a ConstraintLayout.
											return new DialogLanguageBinding((ConstraintLayout)view, close, confirm, flHintLayout, rbLanguageEnglish, rbLanguageIn, rbLanguageMalay, rbLanguageThailand, rbLanguageVi, rgLanguage);
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// For example, if the first five lookups succeed but rb_language_malay is missing, id
		// holds R.id.rb_language_malay and the message names it. Views after it are never looked
		// up.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@NonNull
	public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater) {
		// Null parent and false: the root has no container layout params and is not attached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is always false here, so adding to parent happens only through the check
		// below. That step throws if attachToParent is true but parent is null.
		View view = inflater.inflate(R.layout.dialog_language, parent, false);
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
