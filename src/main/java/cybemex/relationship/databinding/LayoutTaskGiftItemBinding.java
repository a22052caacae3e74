/*
 * Exposes the five child views of layout_task_gift_item through public final fields of the types
 * the code uses them as. Callers either inflate the layout or pass an existing tree to bind. bind
 * resolves the children one by one and builds the instance only when none is missing; otherwise it
 * throws, naming the first absent id.
 */
package cybemex.relationship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;

import cybemex.relationship.R;

public final class LayoutTaskGiftItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView giftIcon;

    @NonNull
    public final LImageView cardiacIcon;

    @NonNull
    public final TextView cardiacText;

    @NonNull
    public final TextView giftText;

    @NonNull
    public final TextView giftName;

    private LayoutTaskGiftItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView giftIcon,
            @NonNull LImageView cardiacIcon, @NonNull TextView cardiacText, @NonNull TextView giftText,
            @NonNull TextView giftName) {
        this.rootView = rootView;
        this.giftIcon = giftIcon;
        this.cardiacIcon = cardiacIcon;
        this.cardiacText = cardiacText;
        this.giftText = giftText;
        this.giftName = giftName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTaskGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTaskGiftItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as this layout's root for bind.
        // Because attachment happens by hand afterwards, attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_task_gift_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTaskGiftItemBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and leads to the throw, with id still set to
        // the lookup that failed.
        missingId: {
            id = R.ViewIds.iv_gift_ic;
            ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
            if (giftIcon == null) {
                break missingId;
            }

            id = R.ViewIds.liv_cardiac;
            LImageView cardiacIcon = ViewBindings.findChildViewById(rootView, id);
            if (cardiacIcon == null) {
                break missingId;
            }

            id = R.ViewIds.ltv_cardiac;
            // cardiacText is typed as plain TextView, so any TextView subclass at ltv_cardiac
            // satisfies the implied cast. cardiacIcon, by contrast, must be an LImageView.
            TextView cardiacText = ViewBindings.findChildViewById(rootView, id);
            if (cardiacText == null) {
                break missingId;
            }

            id = R.ViewIds.tv_gift;
            TextView giftText = ViewBindings.findChildViewById(rootView, id);
            if (giftText == null) {
                break missingId;
            }

            id = R.ViewIds.tv_gift_name;
            TextView giftName = ViewBindings.findChildViewById(rootView, id);
            if (giftName == null) {
                break missingId;
            }

            // Runs only after all five lookups succeed; the cast needs the root to be a
            // ConstraintLayout.
            return new LayoutTaskGiftItemBinding((ConstraintLayout) rootView, giftIcon, cardiacIcon,
                    cardiacText, giftText, giftName);
        }
        // Example: with only tv_gift missing, the first three lookups pass and the fourth breaks
        // with id equal to tv_gift, so tv_gift_name is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
