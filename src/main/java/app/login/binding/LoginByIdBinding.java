/*
 * Inflates the fragment_login_by_id layout and keeps a typed reference to its root and to each of
 * the twelve views it names, so callers need no findViewById calls. Both inflate overloads end in
 * bind. bind looks every view up beneath the root, stops at the first one that is missing, and
 * otherwise hands all of them to the constructor. bind can also be called alone on a view tree
 * that is already inflated. The fields are final, so a binding stays tied to one view tree.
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
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;
import com.cybemex.login.view.LoginOtherView;

public final class LoginByIdBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LButton btnLogin;

    @NonNull
    public final LEditText etId;

    @NonNull
    public final LEditText etPsw;

    @NonNull
    public final LImageView ivBack;

    @NonNull
    public final LImageView ligNextOldId;

    @NonNull
    public final Guideline lineHorizontal01;

    @NonNull
    public final Guideline lineHorizontal0686;

    @NonNull
    public final Guideline lineVertical006;

    @NonNull
    public final Guideline lineVertical094;

    @NonNull
    public final LoginOtherView loginOtherView;

    @NonNull
    public final LTextView tvTitle;

    @NonNull
    public final View view;

    public LoginByIdBinding(@NonNull ConstraintLayout rootView, @NonNull LButton btnLogin,
            @NonNull LEditText etId, @NonNull LEditText etPsw, @NonNull LImageView ivBack,
            @NonNull LImageView ligNextOldId, @NonNull Guideline lineHorizontal01,
            @NonNull Guideline lineHorizontal0686, @NonNull Guideline lineVertical006,
            @NonNull Guideline lineVertical094, @NonNull LoginOtherView loginOtherView,
            @NonNull LTextView tvTitle, @NonNull View view) {
        this.root = rootView;
        this.btnLogin = btnLogin;
        this.etId = etId;
        this.etPsw = etPsw;
        this.ivBack = ivBack;
        this.ligNextOldId = ligNextOldId;
        this.lineHorizontal01 = lineHorizontal01;
        this.lineHorizontal0686 = lineHorizontal0686;
        this.lineVertical006 = lineVertical006;
        this.lineVertical094 = lineVertical094;
        this.loginOtherView = loginOtherView;
        this.tvTitle = tvTitle;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoginByIdBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no container to build LayoutParams
        // from, and the view stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginByIdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching LayoutParams. Adding is
        // done below, before bind, so a bind failure still leaves the view in parent.
        View root = inflater.inflate(R.layout.fragment_login_by_id, parent, false);
        // True with a null parent throws a NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginByIdBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Ids are tried in alphabetical order of their names, so when several views are absent
        // only the first is reported. For example, if et_id and tv_title are both missing, the
        // break happens with id set to R.id.et_id.
        missingId: {
            id = R.id.btn_login;
            // findChildViewById is generic, so the cast to LButton happens at this assignment. A
            // view of another type under this id throws ClassCastException instead of reaching the
            // null check.
            LButton btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.et_id;
            LEditText etId = ViewBindings.findChildViewById(rootView, id);
            if (etId == null) {
                break missingId;
            }

            id = R.id.et_psw;
            LEditText etPsw = ViewBindings.findChildViewById(rootView, id);
            if (etPsw == null) {
                break missingId;
            }

            id = R.id.iv_back;
            LImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.lig_next_old_id;
            LImageView ligNextOldId = ViewBindings.findChildViewById(rootView, id);
            if (ligNextOldId == null) {
                break missingId;
            }

            id = R.id.line_horizontal_01;
            Guideline lineHorizontal01 = ViewBindings.findChildViewById(rootView, id);
            if (lineHorizontal01 == null) {
                break missingId;
            }

            id = R.id.line_horizontal_0686;
            Guideline lineHorizontal0686 = ViewBindings.findChildViewById(rootView, id);
            if (lineHorizontal0686 == null) {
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

            id = R.id.login_other_view;
            LoginOtherView loginOtherView = ViewBindings.findChildViewById(rootView, id);
            if (loginOtherView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The root itself is cast, so a layout whose root is not a ConstraintLayout throws
            // ClassCastException here even when every id was found.
            return new LoginByIdBinding((ConstraintLayout) rootView, btnLogin, etId, etPsw, ivBack,
                    ligNextOldId, lineHorizontal01, lineHorizontal0686, lineVertical006,
                    lineVertical094, loginOtherView, tvTitle, view);
        }
        // Reached only through a break, since the success path returns inside the block.
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
