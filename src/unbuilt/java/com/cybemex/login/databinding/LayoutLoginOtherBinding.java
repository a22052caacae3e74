/*
 * Wraps the alternative login layout under a ConstraintLayout root: three login buttons, the
 * protocol check box with its container, and several text views. inflate creates the tree and
 * passes its root to bind. bind looks up the eleven views one by one in a fixed order. It either
 * returns a binding holding all of them or throws, naming the first id that was not found. The
 * fields are final and set once, so callers read the views straight from the binding after
 * creation.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LCheckBox;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class LayoutLoginOtherBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat btnLoginGoogle;

    @NonNull
    public final LinearLayoutCompat btnLoginPhone;

    @NonNull
    public final LinearLayoutCompat btnLoginWechat;

    @NonNull
    public final LCheckBox cbLoginProtocol;

    @NonNull
    public final LinearLayoutCompat layoutLoginProtocol;

    @NonNull
    public final LTextView tvFbType;

    @NonNull
    public final LTextView tvGoogleType;

    @NonNull
    public final LTextView tvLoginProtocol;

    @NonNull
    public final LTextView tvLoginProtocol2;

    @NonNull
    public final LTextView tvProtocol1;

    @NonNull
    public final LTextView tvProtocolAnd;

    /**
     * Arguments are positional and must line up with the order used in bind's constructor call.
     * Several share the type LTextView, so swapping two would still compile.
     */
    private LayoutLoginOtherBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull LinearLayoutCompat btnLoginGoogle,
                                    @NonNull LinearLayoutCompat btnLoginPhone,
                                    @NonNull LinearLayoutCompat btnLoginWechat,
                                    @NonNull LCheckBox cbLoginProtocol,
                                    @NonNull LinearLayoutCompat layoutLoginProtocol,
                                    @NonNull LTextView tvFbType, @NonNull LTextView tvGoogleType,
                                    @NonNull LTextView tvLoginProtocol,
                                    @NonNull LTextView tvLoginProtocol2,
                                    @NonNull LTextView tvProtocol1,
                                    @NonNull LTextView tvProtocolAnd) {
        this.rootView = rootView;
        this.btnLoginGoogle = btnLoginGoogle;
        this.btnLoginPhone = btnLoginPhone;
        this.btnLoginWechat = btnLoginWechat;
        this.cbLoginProtocol = cbLoginProtocol;
        this.layoutLoginProtocol = layoutLoginProtocol;
        this.tvFbType = tvFbType;
        this.tvGoogleType = tvGoogleType;
        this.tvLoginProtocol = tvLoginProtocol;
        this.tvLoginProtocol2 = tvLoginProtocol2;
        this.tvProtocol1 = tvProtocol1;
        this.tvProtocolAnd = tvProtocolAnd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoginOtherBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoginOtherBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attach is false lets the inflater build layout params for the
        // root without adding it. The addView below then attaches on request and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_login_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLoginOtherBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Each step overwrites id before its lookup, so when a lookup returns null the break
        // leaves id naming exactly that view. For example, if cb_login_protocol is missing, the
        // three button lookups succeed, id is R.id.cb_login_protocol, and later ids are never
        // tried.
        missingId: {
            id = R.id.btn_login_google;
            LinearLayoutCompat btnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginGoogle == null) {
                break missingId;
            }

            id = R.id.btn_login_phone;
            LinearLayoutCompat btnLoginPhone = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginPhone == null) {
                break missingId;
            }

            id = R.id.btn_login_wechat;
            LinearLayoutCompat btnLoginWechat = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginWechat == null) {
                break missingId;
            }

            id = R.id.cb_login_protocol;
            // The result is assigned as LCheckBox. Because the lookup's return type is generic, a
            // view with this id of another class fails with a cast error rather than being treated
            // as missing.
            LCheckBox cbLoginProtocol = ViewBindings.findChildViewById(rootView, id);
            if (cbLoginProtocol == null) {
                break missingId;
            }

            id = R.id.layout_login_protocol;
            LinearLayoutCompat layoutLoginProtocol = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoginProtocol == null) {
                break missingId;
            }

            id = R.id.tv_fb_type;
            LTextView tvFbType = ViewBindings.findChildViewById(rootView, id);
            if (tvFbType == null) {
                break missingId;
            }

            id = R.id.tv_google_type;
            LTextView tvGoogleType = ViewBindings.findChildViewById(rootView, id);
            if (tvGoogleType == null) {
                break missingId;
            }

            id = R.id.tv_login_protocol;
            LTextView tvLoginProtocol = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginProtocol == null) {
                break missingId;
            }

            id = R.id.tv_login_protocol2;
            LTextView tvLoginProtocol2 = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginProtocol2 == null) {
                break missingId;
            }

            id = R.id.tv_protocol_1;
            LTextView tvProtocol1 = ViewBindings.findChildViewById(rootView, id);
            if (tvProtocol1 == null) {
                break missingId;
            }

            id = R.id.tv_protocol_and;
            LTextView tvProtocolAnd = ViewBindings.findChildViewById(rootView, id);
            if (tvProtocolAnd == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded. The root must also be a
            // ConstraintLayout or the cast throws.
            return new LayoutLoginOtherBinding((ConstraintLayout) rootView, btnLoginGoogle,
                    btnLoginPhone, btnLoginWechat, cbLoginProtocol, layoutLoginProtocol, tvFbType,
                    tvGoogleType, tvLoginProtocol, tvLoginProtocol2, tvProtocol1, tvProtocolAnd);
        }
        // A NullPointerException is thrown instead of returning a partial binding, so no field of
        // a returned instance is ever null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
