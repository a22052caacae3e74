/*
 * Binds a dialog layout with a text input field, a hint FrameLayout, and cancel and confirm
 * buttons of the project's LButton and LEditText widget types. A binding is made through inflate
 * or bind. bind checks that all four children exist before it creates the binding object, so it
 * never returns a partly filled binding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;

public final class FriendApplyDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bound from R.id.cancel. The field names differ from the ids, so look in the layout for
     * cancel, fl_hint_layout, input and sure.
     */
    @NonNull
    public final LButton cancelButton;

    @NonNull
    public final FrameLayout hintLayout;

    @NonNull
    public final LEditText inputField;

    @NonNull
    public final LButton sureButton;

    public FriendApplyDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull LButton cancelButton, @NonNull FrameLayout hintLayout,
            @NonNull LEditText inputField, @NonNull LButton sureButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.hintLayout = hintLayout;
        this.inputField = inputField;
        this.sureButton = sureButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FriendApplyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form with no parent and no attaching; in this case the layout params from the
        // root's XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FriendApplyDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false whatever the flag says, so LayoutInflater returns the dialog root;
        // attaching is then done explicitly.
        View root = inflater.inflate(R.layout.dialog_friend_apply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FriendApplyDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order cancel, fl_hint_layout, input, sure. The first null ends the
        // block with id still pointing at that view.
        missingId: {
            id = R.id.cancel;
            LButton cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.fl_hint_layout;
            FrameLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
            if (hintLayout == null) {
                break missingId;
            }

            id = R.id.input;
            LEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.sure;
            LButton sure = ViewBindings.findChildViewById(rootView, id);
            if (sure == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout.
            return new FriendApplyDialogBinding((ConstraintLayout) rootView, cancel, hintLayout,
                    input, sure);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
