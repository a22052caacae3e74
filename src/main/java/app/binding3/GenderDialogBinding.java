/*
 * Binds a gender-choice dialog: a ConstraintLayout root with a hint FrameLayout, two
 * LinearLayoutCompat option rows for female and male, and a close image. inflate builds the
 * dialog_gender layout and passes it to bind. bind resolves the four children, or throws naming
 * the first one that is absent. getRoot returns the ConstraintLayout root.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class GenderDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout hintLayout;

    /**
     * genderFemale and genderMale have the same LinearLayoutCompat type and are told apart only by
     * the ids gender_female and gender_male.
     */
    @NonNull
    public final LinearLayoutCompat genderFemale;

    @NonNull
    public final LinearLayoutCompat genderMale;

    @NonNull
    public final ImageView closeButton;

    public GenderDialogBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout hintLayout,
            @NonNull LinearLayoutCompat genderFemale, @NonNull LinearLayoutCompat genderMale,
            @NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.hintLayout = hintLayout;
        this.genderFemale = genderFemale;
        this.genderMale = genderMale;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GenderDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GenderDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attach false lets the root's XML layout params be read for
        // that parent, and the method returns the root itself.
        View root = inflater.inflate(R.layout.dialog_gender, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GenderDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // fl_hint_layout is also bound in the friend-apply dialog layout. Lookups search only
            // below this rootView, so sharing the id across layouts does not clash.
            id = R.id.fl_hint_layout;
            FrameLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
            if (hintLayout == null) {
                break missingId;
            }

            id = R.id.gender_female;
            LinearLayoutCompat genderFemale = ViewBindings.findChildViewById(rootView, id);
            if (genderFemale == null) {
                break missingId;
            }

            id = R.id.gender_male;
            LinearLayoutCompat genderMale = ViewBindings.findChildViewById(rootView, id);
            if (genderMale == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // Reached only after all four lookups return non-null; the cast requires the root to
            // be a ConstraintLayout.
            return new GenderDialogBinding((ConstraintLayout) rootView, hintLayout, genderFemale,
                    genderMale, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
