/*
 * Binds layout_dialog_rob_sing_search, whose ConstraintLayout root holds two LTextView buttons, an
 * LEditText for room input and a title LTextView. inflate builds the tree without letting the
 * inflater attach it, adds it to parent if asked, then calls bind. bind resolves the four children
 * in a fixed order and stops at the first missing one with a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.room_rennorex.R;

public final class RennoRexSearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LTextView blockButton;

    @NonNull
    public final LTextView confirmButton;

    /**
     * Bound from R.id.let_import_room. It is the only LEditText here, so a layout declaring
     * another class under this id fails with ClassCastException in bind.
     */
    @NonNull
    public final LEditText importRoomInput;

    @NonNull
    public final LTextView titleText;

    public RennoRexSearchBinding(@NonNull ConstraintLayout root, @NonNull LTextView blockButton,
            @NonNull LTextView confirmButton, @NonNull LEditText importRoomInput,
            @NonNull LTextView titleText) {
        this.root = root;
        this.blockButton = blockButton;
        this.confirmButton = confirmButton;
        this.importRoomInput = importRoomInput;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RennoRexSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the XML root's layout_* attributes get no LayoutParams, and the
        // view stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RennoRexSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent together with false gives the XML root parent-specific layout params
        // while still returning the inflated root rather than parent.
        View root = inflater.inflate(R.layout.layout_dialog_rob_sing_search, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RennoRexSearchBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Shares lb_bllck and lb_confirm with RennoRexSytarexFriendBinding. Each binding looks
            // them up only under its own rootView.
            id = R.id.lb_bllck;
            LTextView blockButton = ViewBindings.findChildViewById(rootView, id);
            if (blockButton == null) {
                break missingId;
            }

            id = R.id.lb_confirm;
            LTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // Checked only after both buttons. If a button and this input are both missing, the
            // button's id is reported.
            id = R.id.let_import_room;
            LEditText importRoomInput = ViewBindings.findChildViewById(rootView, id);
            if (importRoomInput == null) {
                break missingId;
            }

            id = R.id.ltv_text_title;
            LTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs last, after every child lookup has succeeded.
            return new RennoRexSearchBinding((ConstraintLayout) rootView, blockButton, confirmButton,
                    importRoomInput, titleText);
        }
        // The resource name of the missing id is appended to a fixed prefix, so the message
        // identifies exactly one view, the first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
