/*
 * Binds an announcement item to typed fields: a background image, a scroll view with a maximum
 * height, and content and title texts. inflate loads item_announce and passes its root to bind.
 * bind resolves the four children in order and constructs the holder only if all are present.
 * Otherwise it throws a NullPointerException naming the first missing ID, so a returned binding
 * never holds a null field.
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

import com.garteria.view.MaxHeightScrollView;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import en.cybemex.werewolf.R;

public final class ItemAnnounceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LImageView ivBg;

    /**
     * Typed as MaxHeightScrollView, so the view at scroll_view must be that class or a subclass,
     * or the assignment in bind fails at runtime.
     */
    @NonNull
    public final MaxHeightScrollView scrollView;

    @NonNull
    public final LTextView tvContent;

    @NonNull
    public final LTextView tvTitle;

    /**
     * Stores the views unchanged. bind is the code path that guarantees they are non-null.
     */
    public ItemAnnounceBinding(@NonNull ConstraintLayout root,
            @NonNull LImageView ivBg,
            @NonNull MaxHeightScrollView scrollView,
            @NonNull LTextView tvContent,
            @NonNull LTextView tvTitle) {
        this.root = root;
        this.ivBg = ivBg;
        this.scrollView = scrollView;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemAnnounceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAnnounceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to derive layout params. Attaching happens below when requested,
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_announce, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAnnounceBinding bind(@NonNull View rootView) {
        // Look up each required child; on the first missing one, report its resource name.
        int id;
        // A failed check breaks to the code after this block with id still set, so the reported
        // name is the view that was missing.
        missingId: {
            id = R.id.iv_bg;
            LImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            MaxHeightScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // tv_content and tv_title come from com.redpacket.R. If both were missing, only
            // tv_content would be named, because it is checked first.
            id = com.redpacket.R.id.tv_content;
            LTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = com.redpacket.R.id.tv_title;
            LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Requires the item's root to be a ConstraintLayout, or a ClassCastException is thrown
            // before any binding is returned.
            return new ItemAnnounceBinding((ConstraintLayout) rootView, ivBg, scrollView, tvContent,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
