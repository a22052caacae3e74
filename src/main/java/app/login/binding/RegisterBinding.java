/*
 * Inflates the activity_register layout and keeps typed references to its root and to the thirteen
 * views it names. inflate leads to bind, which searches beneath the root for each id in turn. Only
 * when all thirteen are present does bind build the binding through the constructor; otherwise it
 * throws and no binding is made. Callers that inflate the view elsewhere can call bind directly.
 * Each field is final and set once, so the binding refers to the view tree it was built from.
 */
package app.login.binding;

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
import com.cybemex.lib_tools.view.LCircleImageView;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class RegisterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LButton btnRegister;

    /**
     * Typed as LTextView rather than LEditText, so bind requires the view under et_gender to be an
     * LTextView or a subclass, else the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LTextView etGender;

    @NonNull
    public final LEditText etName;

    @NonNull
    public final LImageView ivBack;

    @NonNull
    public final LCircleImageView ivHead;

    @NonNull
    public final LImageView ivTop;

    @NonNull
    public final Guideline lineHorizontal01;

    @NonNull
    public final Guideline lineVertical006;

    @NonNull
    public final Guideline lineVertical04;

    @NonNull
    public final Guideline lineVertical06;

    @NonNull
    public final Guideline lineVertical094;

    @NonNull
    public final LTextView tvTitle;

    /**
     * Declared as plain View, so any view type under view_top passes bind, and callers must cast
     * before using anything type-specific.
     */
    @NonNull
    public final View viewTop;

    /**
     * Several parameters share a type, such as the five Guidelines in a row. Passing two of them
     * in swapped order still compiles but binds the wrong view, so the argument order in bind must
     * keep matching this list.
     */
    public RegisterBinding(@NonNull ConstraintLayout rootView, @NonNull LButton btnRegister,
            @NonNull LTextView etGender, @NonNull LEditText etName, @NonNull LImageView ivBack,
            @NonNull LCircleImageView ivHead, @NonNull LImageView ivTop,
            @NonNull Guideline lineHorizontal01, @NonNull Guideline lineVertical006,
            @NonNull Guideline lineVertical04, @NonNull Guideline lineVertical06,
            @NonNull Guideline lineVertical094, @NonNull LTextView tvTitle, @NonNull View viewTop) {
        this.root = rootView;
        this.btnRegister = btnRegister;
        this.etGender = etGender;
        this.etName = etName;
        this.ivBack = ivBack;
        this.ivHead = ivHead;
        this.ivTop = ivTop;
        this.lineHorizontal01 = lineHorizontal01;
        this.lineVertical006 = lineVertical006;
        this.lineVertical04 = lineVertical04;
        this.lineVertical06 = lineVertical06;
        this.lineVertical094 = lineVertical094;
        this.tvTitle = tvTitle;
        this.viewTop = viewTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled below rather than by the inflater, so here the parent only
        // shapes the LayoutParams.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            // This runs before bind, so if bind throws, the view is already in parent. A null
            // parent with true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegisterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The id variable is reassigned before each lookup, so a break leaves it pointing at the
        // failed one, and lookups run in alphabetical order of the id names. For example, if only
        // iv_head is missing, the first four lookups succeed, id is R.id.iv_head and the message
        // names it.
        missingId: {
            id = R.id.btn_register;
            LButton btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.et_gender;
            LTextView etGender = ViewBindings.findChildViewById(rootView, id);
            if (etGender == null) {
                break missingId;
            }

            id = R.id.et_name;
            LEditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.iv_back;
            LImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_head;
            // The cast to LCircleImageView happens at this generic assignment, so a view of
            // another type under iv_head throws ClassCastException before the null check.
            LCircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.iv_top;
            LImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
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

            id = R.id.line_vertical_04;
            Guideline lineVertical04 = ViewBindings.findChildViewById(rootView, id);
            if (lineVertical04 == null) {
                break missingId;
            }

            id = R.id.line_vertical_06;
            Guideline lineVertical06 = ViewBindings.findChildViewById(rootView, id);
            if (lineVertical06 == null) {
                break missingId;
            }

            id = R.id.line_vertical_094;
            Guideline lineVertical094 = ViewBindings.findChildViewById(rootView, id);
            if (lineVertical094 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_top;
            View viewTop = ViewBindings.findChildViewById(rootView, id);
            if (viewTop == null) {
                break missingId;
            }

            // rootView is cast here, so a root that is not a ConstraintLayout throws
            // ClassCastException even after all thirteen lookups succeed.
            return new RegisterBinding((ConstraintLayout) rootView, btnRegister, etGender, etName,
                    ivBack, ivHead, ivTop, lineHorizontal01, lineVertical006, lineVertical04,
                    lineVertical06, lineVertical094, tvTitle, viewTop);
        }
        // Only the break paths reach here. getResourceName gives the full resource name of the id,
        // so the message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
