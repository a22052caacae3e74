/*
 * Wraps the family member rename popup layout, giving typed access to its four required Button
 * children and its ArrowRectangleViewGroup root. Both inflate overloads end in bind, and bind is
 * the only path to the private constructor. bind either returns a binding with every button found
 * or throws, so callers never receive a binding with a missing button.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;

import com.garteria.view.ArrowRectangleViewGroup;

public final class LayoutPopwindowFamilyMemberRenameBinding implements ViewBinding {
    /**
     * Typed as ArrowRectangleViewGroup, so bind casts the given root, and a root of any other type
     * fails with ClassCastException.
     */
    @NonNull
    private final ArrowRectangleViewGroup rootView;

    @NonNull
    public final Button deputyButton;

    @NonNull
    public final Button elderButton;

    @NonNull
    public final Button eliteButton;

    @NonNull
    public final Button slaveButton;

    private LayoutPopwindowFamilyMemberRenameBinding(@NonNull ArrowRectangleViewGroup rootView,
        @NonNull Button deputyButton, @NonNull Button elderButton, @NonNull Button eliteButton,
        @NonNull Button slaveButton) {
        this.rootView = rootView;
        this.deputyButton = deputyButton;
        this.elderButton = elderButton;
        this.eliteButton = eliteButton;
        this.slaveButton = slaveButton;
    }

    @Override
    @NonNull
    public ArrowRectangleViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPopwindowFamilyMemberRenameBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the root is inflated without parent
        // layout params and is never added to any view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPopwindowFamilyMemberRenameBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the call returns the layout
        // root itself rather than the parent; the view is then added by hand. With attachToParent
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_popwindow_family_member_rename, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPopwindowFamilyMemberRenameBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so breaking out on the first null
        // leaves id naming exactly the view that was not found.
        missingId: {
            id = R.id.id_family_members_rename_deputy;
            Button deputyButton = ViewBindings.findChildViewById(rootView, id);
            if (deputyButton == null) {
                break missingId;
            }

            id = R.id.id_family_members_rename_elder;
            Button elderButton = ViewBindings.findChildViewById(rootView, id);
            if (elderButton == null) {
                break missingId;
            }

            id = R.id.id_family_members_rename_elite;
            Button eliteButton = ViewBindings.findChildViewById(rootView, id);
            if (eliteButton == null) {
                break missingId;
            }

            id = R.id.id_family_members_rename_slave;
            Button slaveButton = ViewBindings.findChildViewById(rootView, id);
            if (slaveButton == null) {
                break missingId;
            }

            return new LayoutPopwindowFamilyMemberRenameBinding((ArrowRectangleViewGroup) rootView, deputyButton,
                elderButton, eliteButton, slaveButton);
        }
        // Reached only through a break; getResourceName turns the numeric id into its readable
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
