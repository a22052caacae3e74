/*
 * Binds a ConstraintLayout that holds three ball images (left, right and top) and two Guideline
 * children. inflate builds the layout and passes it to bind, which resolves all five children by
 * id and stores them in final fields. getRoot returns the ConstraintLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class DragonBallContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView leftBall;

    /**
     * Guidelines are bound like any other child, so a missing guideline stops bind the same way a
     * missing image does.
     */
    @NonNull
    public final Guideline line1;

    @NonNull
    public final Guideline line2;

    @NonNull
    public final ImageView rightBall;

    @NonNull
    public final ImageView topBall;

    public DragonBallContainerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftBall,
            @NonNull Guideline line1, @NonNull Guideline line2, @NonNull ImageView rightBall,
            @NonNull ImageView topBall) {
        this.rootView = rootView;
        this.leftBall = leftBall;
        this.line1 = line1;
        this.line2 = line2;
        this.rightBall = rightBall;
        this.topBall = topBall;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DragonBallContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DragonBallContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false and attaching is done below with addView, so this call
        // returns the inflated ConstraintLayout itself.
        View root = inflater.inflate(R.layout.layout_dragon_ball_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DragonBallContainerBinding bind(@NonNull View rootView) {
        // Each lookup stores its id here before searching. If, say, line2 is absent, the break
        // leaves id at R.id.line2 and the message below names that resource.
        int id;
        missingId: {
            id = R.id.left_ball;
            ImageView leftBall = ViewBindings.findChildViewById(rootView, id);
            if (leftBall == null) {
                break missingId;
            }

            id = R.id.line1;
            Guideline line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            Guideline line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.right_ball;
            ImageView rightBall = ViewBindings.findChildViewById(rootView, id);
            if (rightBall == null) {
                break missingId;
            }

            id = R.id.top_ball;
            ImageView topBall = ViewBindings.findChildViewById(rootView, id);
            if (topBall == null) {
                break missingId;
            }

            // The cast requires the root of the bound view to be a ConstraintLayout; any other
            // root type fails here with ClassCastException.
            return new DragonBallContainerBinding((ConstraintLayout) rootView, leftBall, line1, line2,
                    rightBall, topBall);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message is
        // readable instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
