/*
 * Binds a small layout made of a RelativeLayout that holds one round avatar image, found by the
 * iv_head id. inflate creates the layout and calls bind, which returns the binding or throws if
 * the avatar is missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FriendCheckedItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final CircleImageView avatar;

    public FriendCheckedItemBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleImageView avatar) {
        this.rootView = rootView;
        this.avatar = avatar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FriendCheckedItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FriendCheckedItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the root. When attachToParent is true, the root is added by
        // hand, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_layout_friend_checked, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FriendCheckedItemBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, a break always leaves id at R.id.iv_head, so the message can name
        // only that view.
        missingId: {
            id = R.id.iv_head;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new FriendCheckedItemBinding((RelativeLayout) rootView, avatar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
