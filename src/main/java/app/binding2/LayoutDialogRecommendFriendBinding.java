/*
 * Binds the recommend-friend dialog layout to typed fields: finish and skip buttons, a recycler
 * view and a title. Both inflate overloads load layout_dialog_recommend_friend and delegate to
 * bind. bind looks up each child in order and builds the holder only once all four are found. A
 * missing child ends binding with a NullPointerException whose message holds the resource name of
 * the first failed ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LTextView;

import en.cybemex.werewolf.R;

public final class LayoutDialogRecommendFriendBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LButton btnFinish;

    @NonNull
    public final LButton btnSkip;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LTextView tvTitle;

    /**
     * Assigns the resolved views directly. Null checks happen only in bind, not in this
     * constructor.
     */
    public LayoutDialogRecommendFriendBinding(@NonNull ConstraintLayout root,
            @NonNull LButton btnFinish, @NonNull LButton btnSkip,
            @NonNull RecyclerView recyclerView, @NonNull LTextView tvTitle) {
        this.root = root;
        this.btnFinish = btnFinish;
        this.btnSkip = btnSkip;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutDialogRecommendFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back detached, with no parent layout params; a dialog can take it as its
        // content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogRecommendFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root params for that parent without
        // attaching it. The branch below adds it only when asked, and then parent must not be
        // null.
        View root = inflater.inflate(R.layout.layout_dialog_recommend_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogRecommendFriendBinding bind(@NonNull View rootView) {
        // Look up each required child; on the first missing one, report its resource name.
        int id;
        // On any break, id holds the ID whose lookup just failed, which the code after the block
        // turns into a readable name.
        missingId: {
            id = R.id.btn_finish;
            LButton btnFinish = ViewBindings.findChildViewById(rootView, id);
            if (btnFinish == null) {
                break missingId;
            }

            id = R.id.btn_skip;
            LButton btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            // recycler_view and tv_title come from com.redpacket.R rather than the app's R.
            // Lookups compare integers, so these constants must equal the layout's IDs.
            id = com.redpacket.R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = com.redpacket.R.id.tv_title;
            LTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
            return new LayoutDialogRecommendFriendBinding((ConstraintLayout) rootView, btnFinish,
                    btnSkip, recyclerView, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
