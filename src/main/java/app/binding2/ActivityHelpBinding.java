/*
 * Turns the help screen layout into a holder of typed view fields. Both inflate overloads load
 * activity_help and pass its root to bind. bind finds the frame, the top image and the recycler
 * view, and builds the holder only if all three exist. Otherwise it throws a NullPointerException
 * that names the first missing ID, so a caller gets either every field set or no binding at all.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;

import en.cybemex.werewolf.R;

public final class ActivityHelpBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout flHelpRoot;

    @NonNull
    public final LImageView ivTop;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Stores the views exactly as passed, with no checks. Only bind guarantees that they are
     * present.
     */
    public ActivityHelpBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout flHelpRoot,
            @NonNull LImageView ivTop, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.flHelpRoot = flHelpRoot;
        this.ivTop = ivTop;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the inflated root gets no layout params from a container and stays detached.
     */
    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params suited to it;
        // attaching is done separately below. If attachToParent is true, parent must be non-null
        // or addView throws.
        View root = inflater.inflate(R.layout.activity_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelpBinding bind(@NonNull View rootView) {
        // Look up each required child; on the first missing one, report its resource name.
        int id;
        // Each failed check breaks out of this block while id still holds the ID that failed, so
        // the code after the block reports exactly that view. Reaching the return means all three
        // lookups succeeded.
        missingId: {
            id = R.id.fl_help_root;
            FrameLayout flHelpRoot = ViewBindings.findChildViewById(rootView, id);
            if (flHelpRoot == null) {
                break missingId;
            }

            id = R.id.iv_top;
            LImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            id = com.redpacket.R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ActivityHelpBinding((ConstraintLayout) rootView, flHelpRoot, ivTop,
                    recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
