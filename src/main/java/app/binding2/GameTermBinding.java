/*
 * Inflates the fragment_game_term layout and binds its single RecyclerView. The recycler_view id
 * comes from com.redpacket.R, while the layout itself comes from en.cybemex.werewolf.R.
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

import com.redpacket.R;

public final class GameTermBinding implements ViewBinding
{
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Takes the root and the list view as given. bind is where the lookup ensures the list exists.
     */
    public GameTermBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static GameTermBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static GameTermBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        View root = inflater.inflate(en.cybemex.werewolf.R.layout.fragment_game_term, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameTermBinding bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            // With only one lookup, a break here can only mean recycler_view was not found below
            // the root, and the exception names it.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) { break missingId; }

            // The root is cast to ConstraintLayout, so a different top-level element throws
            // ClassCastException even when the list was found.
            return new GameTermBinding((ConstraintLayout) rootView, recyclerView);
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
