/*
 * Wraps the views of layout_intimacies_token in typed, final fields so callers avoid repeated
 * lookups. Both inflate overloads build the tree and pass its root to bind. bind resolves five
 * required children by id and only then calls the private constructor, so every instance holds
 * non-null references. A missing child aborts with a NullPointerException naming that resource
 * rather than yielding a partly filled binding.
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

import com.cybemex.lib_tools.view.LTextView;

import cybemex.relationship.R;

public final class LayoutIntimaciesTokenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LTextView cancelView;

    @NonNull
    public final LTextView chooseRelationshipText;

    @NonNull
    public final LTextView chooseToWearText;

    @NonNull
    public final View chooseRelationshipView;

    @NonNull
    public final View chooseToWearView;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private LayoutIntimaciesTokenBinding(@NonNull ConstraintLayout rootView, @NonNull LTextView cancelView,
            @NonNull LTextView chooseRelationshipText, @NonNull LTextView chooseToWearText,
            @NonNull View chooseRelationshipView, @NonNull View chooseToWearView) {
        this.rootView = rootView;
        this.cancelView = cancelView;
        this.chooseRelationshipText = chooseRelationshipText;
        this.chooseToWearText = chooseToWearText;
        this.chooseRelationshipView = chooseRelationshipView;
        this.chooseToWearView = chooseToWearView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutIntimaciesTokenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutIntimaciesTokenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent) {
        // Passing false keeps inflate returning the new layout root instead of parent, while
        // parent still supplies layout params. Attaching is done by hand afterwards, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_intimacies_token, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutIntimaciesTokenBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out to the throw below with id still holding the id that
        // failed. The success path returns from inside the block.
        missingId: {
            id = R.ViewIds.ltv_cancel;
            LTextView cancelView = ViewBindings.findChildViewById(rootView, id);
            if (cancelView == null) {
                break missingId;
            }

            id = R.ViewIds.ltv_choose_relationship;
            LTextView chooseRelationshipText = ViewBindings.findChildViewById(rootView, id);
            if (chooseRelationshipText == null) {
                break missingId;
            }

            id = R.ViewIds.ltv_choose_to_wear;
            LTextView chooseToWearText = ViewBindings.findChildViewById(rootView, id);
            if (chooseToWearText == null) {
                break missingId;
            }

            id = R.ViewIds.v_choose_relationship;
            View chooseRelationshipView = ViewBindings.findChildViewById(rootView, id);
            if (chooseRelationshipView == null) {
                break missingId;
            }

            id = R.ViewIds.v_choose_to_wear;
            View chooseToWearView = ViewBindings.findChildViewById(rootView, id);
            if (chooseToWearView == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException, even after
            // all lookups succeeded.
            return new LayoutIntimaciesTokenBinding((ConstraintLayout) rootView, cancelView,
                    chooseRelationshipText, chooseToWearText, chooseRelationshipView, chooseToWearView);
        }
        // Lookups run in field order. If ltv_choose_relationship and v_choose_to_wear were both
        // absent, id still holds ltv_choose_relationship and only that one is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
