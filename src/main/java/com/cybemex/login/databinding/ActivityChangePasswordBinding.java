/*
 * Typed view references for the activity_change_password layout: a confirm button, two password
 * edit texts, a back image, a title and three Guideline objects. inflate creates the layout and
 * passes it to bind. bind resolves each required id in order and throws with the resource name of
 * the first missing one. Every field is set once by the private constructor and stays non-null.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class ActivityChangePasswordBinding implements ViewBinding {

    /**
     * The bound root, returned by getRoot; bind casts the given view to ConstraintLayout to fill
     * it.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final LButton confirmButton;

    /**
     * Bound from et_confirm_psw, while passwordEdit below comes from et_psw, so each field maps to
     * a distinct view.
     */
    @NonNull
    public final LEditText confirmPasswordEdit;

    @NonNull
    public final LEditText passwordEdit;

    @NonNull
    public final LImageView backView;

    /**
     * Guidelines only position other views in a ConstraintLayout, but they are still required:
     * removing one from the layout makes bind throw.
     */
    @NonNull
    public final Guideline lineHorizontal01;

    @NonNull
    public final Guideline lineVertical006;

    @NonNull
    public final Guideline lineVertical094;

    @NonNull
    public final LTextView titleView;

    /**
     * Private, so only bind creates instances, after checking every view.
     */
    private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull LButton confirmButton, @NonNull LEditText confirmPasswordEdit,
            @NonNull LEditText passwordEdit, @NonNull LImageView backView,
            @NonNull Guideline lineHorizontal01, @NonNull Guideline lineVertical006,
            @NonNull Guideline lineVertical094, @NonNull LTextView titleView) {
        this.rootLayout = rootLayout;
        this.confirmButton = confirmButton;
        this.confirmPasswordEdit = confirmPasswordEdit;
        this.passwordEdit = passwordEdit;
        this.backView = backView;
        this.lineHorizontal01 = lineHorizontal01;
        this.lineVertical006 = lineVertical006;
        this.lineVertical094 = lineVertical094;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates unattached and calls addView only when attachToParent is true. A null parent
     * is therefore acceptable only when attachToParent is false.
     */
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the failure path can report which id was not found.
        int id;
        // Any break jumps to the error path below, and the return is reached only if all eight
        // lookups succeed.
        missingId: {
            id = R.id.btn_confirm;
            LButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.et_confirm_psw;
            LEditText confirmPasswordEdit = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordEdit == null) {
                break missingId;
            }

            id = R.id.et_psw;
            LEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
            if (passwordEdit == null) {
                break missingId;
            }

            id = R.id.iv_back;
            LImageView backView = ViewBindings.findChildViewById(rootView, id);
            if (backView == null) {
                break missingId;
            }

            id = R.id.line_horizontal_01;
            Guideline lineHorizontal01 = ViewBindings.findChildViewById(rootView, id);
            if (lineHorizontal01 == null) {
                break missingId;
            }

            id = R.id.line_vertical_006;
            Guideline lineVertical006 = ViewBindings.findChildViewById(rootView, id);
            if (lineVertical006 == null) {
                break missingId;
            }

            id = R.id.line_vertical_094;
            Guideline lineVertical094 = ViewBindings.findChildViewById(rootView, id);
            if (lineVertical094 == null) {
                break missingId;
            }

            // The last lookup; the lookup order decides which missing id is reported first.
            id = R.id.tv_title;
            LTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast means a root of any type other than ConstraintLayout throws
            // ClassCastException.
            return new ActivityChangePasswordBinding((ConstraintLayout) rootView, confirmButton,
                    confirmPasswordEdit, passwordEdit, backView, lineHorizontal01, lineVertical006,
                    lineVertical094, titleView);
        }
        // Converts the failed numeric id into its resource name so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
