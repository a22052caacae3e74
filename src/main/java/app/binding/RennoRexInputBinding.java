/*
 * Binds layout_dialog_rob_sing_input, an LLinearLayout root with an LEditText under et_input and
 * an LImageView under iv_send, through the same inflate-then-bind path. bind looks up only those
 * two children, and the root itself needs no lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LLinearLayout;
import com.cybemex.room_rennorex.R;

public final class RennoRexInputBinding implements ViewBinding {
    @NonNull
    public final LLinearLayout root;

    @NonNull
    public final LEditText input;

    @NonNull
    public final LImageView sendButton;

    /**
     * The same object as root. bind casts rootView once for each field, so both point to one view.
     */
    @NonNull
    public final LLinearLayout container;

    public RennoRexInputBinding(@NonNull LLinearLayout root, @NonNull LEditText input,
            @NonNull LImageView sendButton, @NonNull LLinearLayout container) {
        this.root = root;
        this.input = input;
        this.sendButton = sendButton;
        this.container = container;
    }

    @Override
    @NonNull
    public LLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RennoRexInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RennoRexInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params. Attaching happens below, so bind receives the
        // inflated view and not the parent.
        View root = inflater.inflate(R.layout.layout_dialog_rob_sing_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RennoRexInputBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.et_input;
            LEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.iv_send;
            LImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            // No lookup happens here. container is rootView, so it can never be missing. It can
            // only fail the cast when the root is not an LLinearLayout.
            LLinearLayout container = (LLinearLayout) rootView;

            return new RennoRexInputBinding((LLinearLayout) rootView, input, sendButton, container);
        }
        // Example: if et_input is present and iv_send is absent, id still holds R.id.iv_send, and
        // its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
