/*
 * inflate turns the layout into a view tree and hands it to bind. bind looks up each required
 * child among rootView's descendants in a fixed order and builds the binding, or throws naming the
 * first id it could not find. The views include a ListView, two LTextView buttons whose ids also
 * appear in the search layout, a placeholder text and image, and two containers. All are held in
 * final fields set once by the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LLinearLayout;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.room_rennorex.R;

/**
 * Holds the views of layout_dialog_rob_sing_sytarex_friend. All eight children are required, and
 * bind throws on the first one missing.
 */
public final class RennoRexSytarexFriendBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LTextView titleText;

    /**
     * A plain ListView bound from R.id.sytarex_friend. The binding sets no adapter on it, so
     * filling the list is left to the caller.
     */
    @NonNull
    public final ListView friendList;

    /**
     * Bound from R.id.intviufriend_placeholder. The binding does not touch its visibility or that
     * of placeholderImage, so both start as the layout declares them.
     */
    @NonNull
    public final LTextView placeholderText;

    @NonNull
    public final LImageView placeholderImage;

    @NonNull
    public final LTextView blockButton;

    @NonNull
    public final LTextView confirmButton;

    /**
     * Typed as the AppCompat LinearLayoutCompat, while listLayout uses LLinearLayout. The layout
     * must declare the matching class for each id, or bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayoutCompat inviteTitleLayout;

    @NonNull
    public final LLinearLayout listLayout;

    /**
     * The argument order must match the call in bind. Four parameters are LTextView, so swapping
     * any of them would compile and bind views to the wrong fields.
     */
    public RennoRexSytarexFriendBinding(@NonNull ConstraintLayout root, @NonNull LTextView titleText,
            @NonNull ListView friendList, @NonNull LTextView placeholderText,
            @NonNull LImageView placeholderImage, @NonNull LTextView blockButton,
            @NonNull LTextView confirmButton, @NonNull LinearLayoutCompat inviteTitleLayout,
            @NonNull LLinearLayout listLayout) {
        this.root = root;
        this.titleText = titleText;
        this.friendList = friendList;
        this.placeholderText = placeholderText;
        this.placeholderImage = placeholderImage;
        this.blockButton = blockButton;
        this.confirmButton = confirmButton;
        this.inviteTitleLayout = inviteTitleLayout;
        this.listLayout = listLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RennoRexSytarexFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the XML root's layout_* attributes get no LayoutParams, and
        // nothing attaches the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RennoRexSytarexFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so the returned view is the inflated root that
        // bind expects, not parent.
        View root = inflater.inflate(R.layout.layout_dialog_rob_sing_sytarex_friend, parent, false);
        // parent must be non-null here, since addView is called on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RennoRexSytarexFriendBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.dialog_title;
            // The first id checked, so a layout lacking several of these views reports
            // dialog_title.
            LTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.sytarex_friend;
            // The generic result is cast to ListView at assignment. A different widget under this
            // id throws ClassCastException here instead of the missing-view exception.
            ListView friendList = ViewBindings.findChildViewById(rootView, id);
            if (friendList == null) {
                break missingId;
            }

            id = R.id.intviufriend_placeholder;
            LTextView placeholderText = ViewBindings.findChildViewById(rootView, id);
            if (placeholderText == null) {
                break missingId;
            }

            id = R.id.intviufriend_placeholder_iv;
            LImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
            if (placeholderImage == null) {
                break missingId;
            }

            // lb_bllck and lb_confirm are also bound by RennoRexSearchBinding. Ids are shared
            // across layouts, so each lookup is scoped to this rootView's descendants.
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

            id = R.id.llc_invite_title;
            LinearLayoutCompat inviteTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (inviteTitleLayout == null) {
                break missingId;
            }

            id = R.id.lll_list;
            LLinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed. The cast of rootView to
            // ConstraintLayout can still throw ClassCastException for a root of another class.
            return new RennoRexSytarexFriendBinding((ConstraintLayout) rootView, titleText,
                    friendList, placeholderText, placeholderImage, blockButton, confirmButton,
                    inviteTitleLayout, listLayout);
        }
        // Turns the id left by the break into its resource name for the exception message. An id
        // unknown to these resources makes getResourceName throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
