/*
 * Binds a FrameLayout item that holds a head decoration view and a name view, both widget types
 * from the project's own view package. inflate builds layout_presentgift_item and passes its root
 * to bind, which finds both children by id and throws if either is missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;

public final class PresentGiftItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Found through R.id.intviufriend_ic; vipName comes from R.id.intviufriend_name.
     */
    @NonNull
    public final HeadDecorView headDecor;

    @NonNull
    public final VipNameView vipName;

    public PresentGiftItemBinding(@NonNull FrameLayout rootView, @NonNull HeadDecorView headDecor,
            @NonNull VipNameView vipName) {
        this.rootView = rootView;
        this.headDecor = headDecor;
        this.vipName = vipName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PresentGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PresentGiftItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the return value is the item root. When attachToParent is
        // true, the root is then added to parent, which must not be null.
        View root = inflater.inflate(R.layout.layout_presentgift_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PresentGiftItemBinding bind(@NonNull View rootView) {
        int id;
        // The block is left early only through break, so the code after it runs only when a lookup
        // fails.
        missingId: {
            id = R.id.intviufriend_ic;
            HeadDecorView headDecor = ViewBindings.findChildViewById(rootView, id);
            if (headDecor == null) {
                break missingId;
            }

            id = R.id.intviufriend_name;
            VipNameView vipName = ViewBindings.findChildViewById(rootView, id);
            if (vipName == null) {
                break missingId;
            }

            // The cast requires the item root to be a FrameLayout.
            return new PresentGiftItemBinding((FrameLayout) rootView, headDecor, vipName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
