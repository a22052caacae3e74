/*
 * Holds typed references to the views of a friend list row: a check box, a round avatar image and
 * a name label, all under a LinearLayout root. Callers either inflate the layout with one of the
 * two inflate methods or pass an existing view to bind. Both routes end in bind, which looks up
 * every child and fails at once if any is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AllFriendsItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final TextView nameText;

    public AllFriendsItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
            @NonNull CircleImageView avatar, @NonNull TextView nameText) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.avatar = avatar;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AllFriendsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AllFriendsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the row's own root and not the
        // parent. Passing parent still lets the root's layout params be built for that parent
        // type.
        View root = inflater.inflate(R.layout.item_layout_all_friends, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AllFriendsItemBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up. After a break, it names the first missing
        // child in check order.
        int id;
        missingId: {
            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.iv_head;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            return new AllFriendsItemBinding((LinearLayout) rootView, checkbox, avatar, nameText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
