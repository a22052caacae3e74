/*
 * Binds one blacklist row to typed fields: the block time, a divider view, a remove button, an
 * avatar and a user name. inflate loads layout_black_list_item, optionally attaches it, and passes
 * the root to bind. bind resolves the five children in order, drawing their IDs from four
 * different R classes. It returns the holder only when all five exist, and otherwise throws a
 * NullPointerException naming the first missing one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.lib_tools.view.UserAvatarView;

import en.cybemex.werewolf.R;

public final class LayoutBlackListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LTextView blackTime;

    /**
     * Typed as a plain View, so any widget placed at this ID binds without a type mismatch.
     */
    @NonNull
    public final View line;

    @NonNull
    public final LButton remove;

    @NonNull
    public final UserAvatarView userHead;

    @NonNull
    public final LTextView userName;

    /**
     * Keeps the views exactly as given. Only bind enforces that all five are non-null.
     */
    public LayoutBlackListItemBinding(@NonNull ConstraintLayout root,
            @NonNull LTextView blackTime, @NonNull View line, @NonNull LButton remove,
            @NonNull UserAvatarView userHead, @NonNull LTextView userName) {
        this.root = root;
        this.blackTime = blackTime;
        this.line = line;
        this.remove = remove;
        this.userHead = userHead;
        this.userName = userName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutBlackListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBlackListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // For list rows a parent is normally passed with attachToParent false, so the row gets
        // matching layout params while the list decides where to add it. attachToParent true with
        // a null parent throws in addView.
        View root = inflater.inflate(R.layout.layout_black_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBlackListItemBinding bind(@NonNull View rootView) {
        // Look up each required child; on the first missing one, report its resource name.
        int id;
        // Any null breaks here with id unchanged, so the error reports the failed view rather than
        // a later one that was never tried.
        missingId: {
            // black_time is the only child resolved through the app's own R.
            id = R.id.black_time;
            LTextView blackTime = ViewBindings.findChildViewById(rootView, id);
            if (blackTime == null) {
                break missingId;
            }

            // Each lookup matches only the integer ID. IDs taken from com.R, com.redpacket.R and
            // cybemex.couple.R must equal those assigned in this layout.
            id = com.R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            // remove and user_head both come from com.redpacket.R; if either is absent, remove is
            // checked and reported first.
            id = com.redpacket.R.id.remove;
            LButton remove = ViewBindings.findChildViewById(rootView, id);
            if (remove == null) {
                break missingId;
            }

            id = com.redpacket.R.id.user_head;
            UserAvatarView userHead = ViewBindings.findChildViewById(rootView, id);
            if (userHead == null) {
                break missingId;
            }

            id = cybemex.couple.R.id.user_name;
            LTextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // The row root must be a ConstraintLayout; a different root type throws
            // ClassCastException instead of binding.
            return new LayoutBlackListItemBinding((ConstraintLayout) rootView, blackTime, line,
                    remove, userHead, userName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
