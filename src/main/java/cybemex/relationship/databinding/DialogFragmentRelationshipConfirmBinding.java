/*
 * Binds the views of the relationship confirm dialog layout to typed fields, so callers can reach
 * them without repeated lookups. Callers get an instance from inflate, which inflates the layout
 * and hands the root to bind, or they call bind directly on a root inflated elsewhere. bind looks
 * up every required child id in a fixed order. It either builds the binding with all of them or
 * throws, naming the first one missing. Every field is final and set once in the private
 * constructor, so a binding always refers to one view tree.
 */
package cybemex.relationship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import cybemex.relationship.R;

public final class DialogFragmentRelationshipConfirmBinding implements ViewBinding {
    /**
     * The root is private and exposed only through getRoot, typed as the ConstraintLayout that
     * bind casts it to.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LButton btnCancel;

    @NonNull
    public final LButton btnConfirm;

    @NonNull
    public final CircleImageView civHead;

    @NonNull
    public final LTextView civName;

    @NonNull
    public final LImageView livGift;

    @NonNull
    public final LImageView livGiftBg;

    @NonNull
    public final LImageView livRelationshipBg;

    @NonNull
    public final LTextView ltvGiftName;

    @NonNull
    public final LTextView ltvPropose;

    @NonNull
    public final LTextView ltvTime;

    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    /**
     * Only bind calls this, after confirming every view exists, so no argument is null.
     */
    private DialogFragmentRelationshipConfirmBinding(@NonNull ConstraintLayout rootView,
            @NonNull LButton btnCancel, @NonNull LButton btnConfirm,
            @NonNull CircleImageView civHead, @NonNull LTextView civName,
            @NonNull LImageView livGift, @NonNull LImageView livGiftBg,
            @NonNull LImageView livRelationshipBg, @NonNull LTextView ltvGiftName,
            @NonNull LTextView ltvPropose, @NonNull LTextView ltvTime, @NonNull View view1,
            @NonNull View view2) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.civHead = civHead;
        this.civName = civName;
        this.livGift = livGift;
        this.livGiftBg = livGiftBg;
        this.livRelationshipBg = livRelationshipBg;
        this.ltvGiftName = ltvGiftName;
        this.ltvPropose = ltvPropose;
        this.ltvTime = ltvTime;
        this.view1 = view1;
        this.view2 = view2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentRelationshipConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentRelationshipConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed to the inflater even when attaching, so the inflater returns the
        // inflated root rather than the parent. The parent, when given, still supplies layout
        // params, and the view is attached by hand below.
        View root = inflater.inflate(R.layout.dialog_fragment_relationship_confirm, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentRelationshipConfirmBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Each step assigns id before its lookup, so after a break the variable still holds the id
        // that failed. The lookup order decides which id is reported when several are missing: if
        // civ_head and ltv_time are both absent, civ_head is named.
        missingId: {
            id = R.id.btn_cancel;
            LButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            LButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.civ_head;
            CircleImageView civHead = ViewBindings.findChildViewById(rootView, id);
            if (civHead == null) {
                break missingId;
            }

            id = R.id.civ_name;
            LTextView civName = ViewBindings.findChildViewById(rootView, id);
            if (civName == null) {
                break missingId;
            }

            id = R.id.liv_gift;
            LImageView livGift = ViewBindings.findChildViewById(rootView, id);
            if (livGift == null) {
                break missingId;
            }

            id = R.id.liv_gift_bg;
            LImageView livGiftBg = ViewBindings.findChildViewById(rootView, id);
            if (livGiftBg == null) {
                break missingId;
            }

            id = R.id.liv_relationship_bg;
            LImageView livRelationshipBg = ViewBindings.findChildViewById(rootView, id);
            if (livRelationshipBg == null) {
                break missingId;
            }

            id = R.id.ltv_gift_name;
            LTextView ltvGiftName = ViewBindings.findChildViewById(rootView, id);
            if (ltvGiftName == null) {
                break missingId;
            }

            id = R.id.ltv_propose;
            LTextView ltvPropose = ViewBindings.findChildViewById(rootView, id);
            if (ltvPropose == null) {
                break missingId;
            }

            id = R.id.ltv_time;
            LTextView ltvTime = ViewBindings.findChildViewById(rootView, id);
            if (ltvTime == null) {
                break missingId;
            }

            id = R.id.view1;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            // Reached only when all twelve views were found; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new DialogFragmentRelationshipConfirmBinding((ConstraintLayout) rootView,
                    btnCancel, btnConfirm, civHead, civName, livGift, livGiftBg, livRelationshipBg,
                    ltvGiftName, ltvPropose, ltvTime, view1, view2);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means callers never receive a partly bound
        // instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
