/*
 * Inflates the activity_black_list layout and binds its four required child views into final
 * fields. It follows the same inflate, bind and fail-fast lookup order as the other bindings in
 * this package. The first missing id ends binding with an exception that names it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.redpacket.R;

public final class BlackListBinding implements ViewBinding
{
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LImageView backImage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final FrameLayout titleLayout;

    public BlackListBinding(@NonNull ConstraintLayout root,
                            @NonNull LImageView backImage,
                            @NonNull RecyclerView recyclerView,
                            @NonNull SwipeRefreshLayout swipeRefresh,
                            @NonNull FrameLayout titleLayout) {
        this.root = root;
        this.backImage = backImage;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static BlackListBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static BlackListBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // The layout resource comes from en.cybemex.werewolf.R, while the view ids come from
        // com.redpacket.R and com.R. All of them are looked up under the one root.
        View root = inflater.inflate(en.cybemex.werewolf.R.layout.activity_black_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlackListBinding bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            id = R.id.back;
            LImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) { break missingId; }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) { break missingId; }
            id = com.R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) { break missingId; }
            // Here title_layout must be a FrameLayout, while AboutUsBinding binds the same com.R
            // id as a LinearLayoutCompat. Its required type depends on which layout is inflated.
            id = com.R.id.title_layout;
            FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) { break missingId; }

            // Reached only when all four lookups succeed. The root is cast, so a top element other
            // than ConstraintLayout fails here.
            return new BlackListBinding((ConstraintLayout) rootView, back, recyclerView, swipeRefresh, titleLayout);
        }
        // After a break, id holds whichever id was not found. For example, if recycler_view is
        // missing, the message names that entry, and the swipe_refresh and title_layout lookups
        // are never attempted.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
