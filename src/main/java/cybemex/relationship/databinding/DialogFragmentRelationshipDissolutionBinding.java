/*
 * Binds the views of the relationship dissolution dialog layout to typed final fields. These cover
 * two avatar images with their name and label texts; anniversary, emotional value, time, title and
 * task text views; a back image; a guideline; and the relieve controls with their dim
 * counterparts. An instance comes from inflate, which inflates the layout and passes the root to
 * bind, or from bind on a root inflated elsewhere. bind resolves twenty required ids in a fixed
 * order and either builds the binding with all of them or throws, naming the first id it could not
 * find.
 */
package cybemex.relationship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import cybemex.relationship.R;

public final class DialogFragmentRelationshipDissolutionBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, and its static type matches the cast done in bind, so a root
     * of another type never gets this far.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LImageView coupleBlessingHeart;

    @NonNull
    public final CircleImageView headLeft;

    @NonNull
    public final CircleImageView headRight;

    @NonNull
    public final LImageView livBack;

    /**
     * line1 is a ConstraintLayout Guideline, a layout helper that positions other views. It is
     * still treated as a required view, so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Guideline line1;

    @NonNull
    public final LTextView ltvAnniversary;

    @NonNull
    public final LTextView ltvAnniversaryValue;

    @NonNull
    public final LTextView ltvEmotionalValue;

    @NonNull
    public final LTextView ltvLeft;

    @NonNull
    public final LTextView ltvLeftName;

    @NonNull
    public final LTextView ltvRight;

    @NonNull
    public final LTextView ltvRightName;

    @NonNull
    public final LTextView ltvTaskUpdates;

    @NonNull
    public final LTextView ltvTime;

    @NonNull
    public final LTextView ltvTitle;

    @NonNull
    public final LTextView relieveForce;

    /**
     * relieveForceDim and relieveWithdrawDim are declared as plain TextView, while their partners
     * relieveForce and relieveWithdraw are LTextView, so each pair holds two different view types.
     */
    @NonNull
    public final TextView relieveForceDim;

    @NonNull
    public final LTextView relieveRelationship;

    @NonNull
    public final LTextView relieveWithdraw;

    @NonNull
    public final TextView relieveWithdrawDim;

    /**
     * Private, so instances come only from bind, which passes each view only after checking it is
     * non-null.
     */
    private DialogFragmentRelationshipDissolutionBinding(@NonNull ConstraintLayout rootView,
            @NonNull LImageView coupleBlessingHeart, @NonNull CircleImageView headLeft,
            @NonNull CircleImageView headRight, @NonNull LImageView livBack,
            @NonNull Guideline line1, @NonNull LTextView ltvAnniversary,
            @NonNull LTextView ltvAnniversaryValue, @NonNull LTextView ltvEmotionalValue,
            @NonNull LTextView ltvLeft, @NonNull LTextView ltvLeftName, @NonNull LTextView ltvRight,
            @NonNull LTextView ltvRightName, @NonNull LTextView ltvTaskUpdates,
            @NonNull LTextView ltvTime, @NonNull LTextView ltvTitle,
            @NonNull LTextView relieveForce, @NonNull TextView relieveForceDim,
            @NonNull LTextView relieveRelationship, @NonNull LTextView relieveWithdraw,
            @NonNull TextView relieveWithdrawDim) {
        this.rootView = rootView;
        this.coupleBlessingHeart = coupleBlessingHeart;
        this.headLeft = headLeft;
        this.headRight = headRight;
        this.livBack = livBack;
        this.line1 = line1;
        this.ltvAnniversary = ltvAnniversary;
        this.ltvAnniversaryValue = ltvAnniversaryValue;
        this.ltvEmotionalValue = ltvEmotionalValue;
        this.ltvLeft = ltvLeft;
        this.ltvLeftName = ltvLeftName;
        this.ltvRight = ltvRight;
        this.ltvRightName = ltvRightName;
        this.ltvTaskUpdates = ltvTaskUpdates;
        this.ltvTime = ltvTime;
        this.ltvTitle = ltvTitle;
        this.relieveForce = relieveForce;
        this.relieveForceDim = relieveForceDim;
        this.relieveRelationship = relieveRelationship;
        this.relieveWithdraw = relieveWithdraw;
        this.relieveWithdrawDim = relieveWithdrawDim;
    }

    /**
     * Returns the same root that bind received, so callers can place it in a container as the
     * content view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentRelationshipDissolutionBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params from the XML are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentRelationshipDissolutionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the inflated root itself. The parent,
        // when given, only supplies layout params, and attaching happens on the next lines.
        View root = inflater.inflate(R.layout.dialog_fragment_relationship_dissolution, parent, false);
        // A true attachToParent with a null parent fails at addView, so callers passing true must
        // supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentRelationshipDissolutionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // id is updated before every lookup, so when a lookup returns null and control breaks out,
        // it still names the failed view. If head_right and relieve_force are both missing, only
        // head_right is reported, because it is checked first.
        missingId: {
            id = R.id.couple_blessing_heart;
            LImageView coupleBlessingHeart = ViewBindings.findChildViewById(rootView, id);
            if (coupleBlessingHeart == null) {
                break missingId;
            }

            id = R.id.head_left;
            CircleImageView headLeft = ViewBindings.findChildViewById(rootView, id);
            if (headLeft == null) {
                break missingId;
            }

            id = R.id.head_right;
            CircleImageView headRight = ViewBindings.findChildViewById(rootView, id);
            if (headRight == null) {
                break missingId;
            }

            // The resource id is written liV_back, with a capital V, while the field is livBack;
            // the lookup must use the id exactly as the layout declares it.
            id = R.id.liV_back;
            LImageView livBack = ViewBindings.findChildViewById(rootView, id);
            if (livBack == null) {
                break missingId;
            }

            id = R.id.line_1;
            Guideline line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.ltv_anniversary;
            LTextView ltvAnniversary = ViewBindings.findChildViewById(rootView, id);
            if (ltvAnniversary == null) {
                break missingId;
            }

            id = R.id.ltv_anniversary_value;
            LTextView ltvAnniversaryValue = ViewBindings.findChildViewById(rootView, id);
            if (ltvAnniversaryValue == null) {
                break missingId;
            }

            id = R.id.ltv_emotional_value;
            LTextView ltvEmotionalValue = ViewBindings.findChildViewById(rootView, id);
            if (ltvEmotionalValue == null) {
                break missingId;
            }

            id = R.id.ltv_left;
            LTextView ltvLeft = ViewBindings.findChildViewById(rootView, id);
            if (ltvLeft == null) {
                break missingId;
            }

            id = R.id.ltv_left_name;
            LTextView ltvLeftName = ViewBindings.findChildViewById(rootView, id);
            if (ltvLeftName == null) {
                break missingId;
            }

            id = R.id.ltv_right;
            LTextView ltvRight = ViewBindings.findChildViewById(rootView, id);
            if (ltvRight == null) {
                break missingId;
            }

            id = R.id.ltv_right_name;
            LTextView ltvRightName = ViewBindings.findChildViewById(rootView, id);
            if (ltvRightName == null) {
                break missingId;
            }

            id = R.id.ltv_task_updates;
            LTextView ltvTaskUpdates = ViewBindings.findChildViewById(rootView, id);
            if (ltvTaskUpdates == null) {
                break missingId;
            }

            id = R.id.ltv_time;
            LTextView ltvTime = ViewBindings.findChildViewById(rootView, id);
            if (ltvTime == null) {
                break missingId;
            }

            id = R.id.ltv_title;
            LTextView ltvTitle = ViewBindings.findChildViewById(rootView, id);
            if (ltvTitle == null) {
                break missingId;
            }

            id = R.id.relieve_force;
            LTextView relieveForce = ViewBindings.findChildViewById(rootView, id);
            if (relieveForce == null) {
                break missingId;
            }

            id = R.id.relieve_force_dim;
            TextView relieveForceDim = ViewBindings.findChildViewById(rootView, id);
            if (relieveForceDim == null) {
                break missingId;
            }

            id = R.id.relieve_relationship;
            LTextView relieveRelationship = ViewBindings.findChildViewById(rootView, id);
            if (relieveRelationship == null) {
                break missingId;
            }

            id = R.id.relieve_withdraw;
            LTextView relieveWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (relieveWithdraw == null) {
                break missingId;
            }

            id = R.id.relieve_withdraw_dim;
            TextView relieveWithdrawDim = ViewBindings.findChildViewById(rootView, id);
            if (relieveWithdrawDim == null) {
                break missingId;
            }

            // Reached only after all twenty lookups succeeded; the cast throws ClassCastException
            // if the root view is not a ConstraintLayout.
            return new DialogFragmentRelationshipDissolutionBinding((ConstraintLayout) rootView,
                    coupleBlessingHeart, headLeft, headRight, livBack, line1, ltvAnniversary,
                    ltvAnniversaryValue, ltvEmotionalValue, ltvLeft, ltvLeftName, ltvRight,
                    ltvRightName, ltvTaskUpdates, ltvTime, ltvTitle, relieveForce, relieveForceDim,
                    relieveRelationship, relieveWithdraw, relieveWithdrawDim);
        }
        // getResourceName converts the numeric id still held in id into its package:type/name
        // string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Because of this throw, a caller either gets a binding with every field set or no binding
        // at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
