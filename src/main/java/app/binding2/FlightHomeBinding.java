/*
 * Binds the views of the flight home layout, eight image views under a ConstraintLayout root, into
 * final fields. inflate creates the view tree and passes its root to bind. bind looks up each
 * child by id in a fixed order and builds the binding only if every one is present; otherwise it
 * throws, naming the first id not found.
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

import com.cybemex.lib_tools.view.LImageView;

import en.cybemex.werewolf.R;

public final class FlightHomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LImageView ivCreateRoom;

    @NonNull
    public final LImageView ivMoreRoom;

    @NonNull
    public final LImageView ivQuickStart;

    @NonNull
    public final LImageView ivRank;

    @NonNull
    public final LImageView ivRecord;

    @NonNull
    public final LImageView ivRules;

    @NonNull
    public final LImageView ivSearch;

    @NonNull
    public final LImageView ivTask;

    /**
     * Stores the root and the eight image views as given, without checks; bind is the path that
     * makes sure they are non-null.
     */
    public FlightHomeBinding(@NonNull ConstraintLayout rootView, @NonNull LImageView ivCreateRoom,
            @NonNull LImageView ivMoreRoom, @NonNull LImageView ivQuickStart,
            @NonNull LImageView ivRank, @NonNull LImageView ivRecord, @NonNull LImageView ivRules,
            @NonNull LImageView ivSearch, @NonNull LImageView ivTask) {
        this.rootView = rootView;
        this.ivCreateRoom = ivCreateRoom;
        this.ivMoreRoom = ivMoreRoom;
        this.ivQuickStart = ivQuickStart;
        this.ivRank = ivRank;
        this.ivRecord = ivRecord;
        this.ivRules = ivRules;
        this.ivSearch = ivSearch;
        this.ivTask = ivTask;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlightHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlightHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root receives layout params that fit it; attaching
        // happens below, and a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_flight_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlightHomeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out of this block leaves it holding the
        // missing view's id, which the code after the block turns into a resource name for the
        // exception.
        missingId: {
            id = R.id.iv_create_room;
            LImageView ivCreateRoom = ViewBindings.findChildViewById(rootView, id);
            if (ivCreateRoom == null) {
                break missingId;
            }

            id = R.id.iv_more_room;
            LImageView ivMoreRoom = ViewBindings.findChildViewById(rootView, id);
            if (ivMoreRoom == null) {
                break missingId;
            }

            id = R.id.iv_quick_start;
            LImageView ivQuickStart = ViewBindings.findChildViewById(rootView, id);
            if (ivQuickStart == null) {
                break missingId;
            }

            // Ids come from more than one generated R class; whichever is used, its value must
            // match the id in the inflated layout, or the lookup returns null and bind throws.
            id = com.redpacket.R.id.iv_rank;
            LImageView ivRank = ViewBindings.findChildViewById(rootView, id);
            if (ivRank == null) {
                break missingId;
            }

            id = R.id.iv_record;
            LImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
            if (ivRecord == null) {
                break missingId;
            }

            id = R.id.iv_rules;
            LImageView ivRules = ViewBindings.findChildViewById(rootView, id);
            if (ivRules == null) {
                break missingId;
            }

            id = com.R.id.iv_search;
            LImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.iv_task;
            LImageView ivTask = ViewBindings.findChildViewById(rootView, id);
            if (ivTask == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned views; the cast fails if bind was given
            // a root that is not a ConstraintLayout.
            return new FlightHomeBinding((ConstraintLayout) rootView, ivCreateRoom, ivMoreRoom,
                    ivQuickStart, ivRank, ivRecord, ivRules, ivSearch, ivTask);
        }
        // Builds the message from the resource name of the id that failed, in the form
        // package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
