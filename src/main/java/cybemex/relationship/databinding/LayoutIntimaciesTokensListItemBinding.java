/*
 * Gives typed access to the three views of layout_intimacies_tokens_list_item: an image, a text
 * and a plain View. inflate creates the tree, and bind resolves the children in a fixed order
 * before calling the private constructor. A binding therefore only exists when all three were
 * found under a ConstraintLayout root; otherwise bind throws.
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

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import cybemex.relationship.R;

public final class LayoutIntimaciesTokensListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LImageView weddingRingIcon;

    @NonNull
    public final LTextView weddingRingName;

    @NonNull
    public final View weddingRingDivider;

    private LayoutIntimaciesTokensListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull LImageView weddingRingIcon, @NonNull LTextView weddingRingName,
            @NonNull View weddingRingDivider) {
        this.rootView = rootView;
        this.weddingRingIcon = weddingRingIcon;
        this.weddingRingName = weddingRingName;
        this.weddingRingDivider = weddingRingDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutIntimaciesTokensListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutIntimaciesTokensListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the returned view is this layout's root, which
        // bind expects. A true attachToParent then adds it by hand and requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.layout_intimacies_tokens_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutIntimaciesTokensListItemBinding bind(@NonNull View rootView) {
        int id;
        // On a null lookup, break skips to the throw with id naming the view that was not found.
        missingId: {
            id = R.ViewIds.iv_wedding_ring;
            LImageView weddingRingIcon = ViewBindings.findChildViewById(rootView, id);
            if (weddingRingIcon == null) {
                break missingId;
            }

            id = R.ViewIds.tv_wedding_ring_name;
            LTextView weddingRingName = ViewBindings.findChildViewById(rootView, id);
            if (weddingRingName == null) {
                break missingId;
            }

            // weddingRingDivider is bound from the id view1, so that id in the layout must stay in
            // step with this field.
            id = R.ViewIds.view1;
            View weddingRingDivider = ViewBindings.findChildViewById(rootView, id);
            if (weddingRingDivider == null) {
                break missingId;
            }

            return new LayoutIntimaciesTokensListItemBinding((ConstraintLayout) rootView,
                    weddingRingIcon, weddingRingName, weddingRingDivider);
        }
        // Example: a layout lacking only tv_wedding_ring_name stops at the second lookup and the
        // message names that resource; view1 is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
