/*
 * Binds the views of the party fragment layout: a LinearLayoutCompat root holding a country
 * selector, a rank image, a create button, an empty-state layout, a RecyclerView, a search
 * container and a SwipeRefreshLayout. inflate builds the tree and hands the root to bind. bind
 * resolves the seven children by id in order and constructs the binding only when all exist, so
 * each field of a returned instance refers to a view in that tree.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.country_code.CountrySelectView;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LImageView;

import en.cybemex.werewolf.R;

public final class PartyFragmentBinding implements ViewBinding {
    /**
     * Root of the fragment layout and the value getRoot returns; bind obtains it by casting, so
     * the bound view must be a LinearLayoutCompat.
     */
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final CountrySelectView countrySelectView;

    @NonNull
    public final LImageView ivRank;

    @NonNull
    public final LButton partyCreate;

    @NonNull
    public final LinearLayoutCompat partyEmptyLayout;

    @NonNull
    public final RecyclerView partyRecyclerView;

    @NonNull
    public final FrameLayout partySearch;

    @NonNull
    public final SwipeRefreshLayout partySwipeRefresh;

    /**
     * Plain assignment with no checks; the non-null guarantee comes from bind having found each
     * view first.
     */
    public PartyFragmentBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull CountrySelectView countrySelectView, @NonNull LImageView ivRank,
            @NonNull LButton partyCreate, @NonNull LinearLayoutCompat partyEmptyLayout,
            @NonNull RecyclerView partyRecyclerView, @NonNull FrameLayout partySearch,
            @NonNull SwipeRefreshLayout partySwipeRefresh) {
        this.rootView = rootView;
        this.countrySelectView = countrySelectView;
        this.ivRank = ivRank;
        this.partyCreate = partyCreate;
        this.partyEmptyLayout = partyEmptyLayout;
        this.partyRecyclerView = partyRecyclerView;
        this.partySearch = partySearch;
        this.partySwipeRefresh = partySwipeRefresh;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static PartyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartyFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params for the root here; when attachToParent is true it
        // must be non-null, since the root is then added with addView.
        View root = inflater.inflate(R.layout.fragment_party, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartyFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup records its id first, so a null result breaks out with id naming the first
        // missing view; later lookups are skipped.
        missingId: {
            id = R.id.country_select_view;
            // Returns null when no view below rootView has this id; a view with the id but of
            // another class makes the implicit generic cast throw ClassCastException.
            CountrySelectView countrySelectView = ViewBindings.findChildViewById(rootView, id);
            if (countrySelectView == null) {
                break missingId;
            }

            id = com.redpacket.R.id.iv_rank;
            LImageView ivRank = ViewBindings.findChildViewById(rootView, id);
            if (ivRank == null) {
                break missingId;
            }

            id = R.id.party_create;
            LButton partyCreate = ViewBindings.findChildViewById(rootView, id);
            if (partyCreate == null) {
                break missingId;
            }

            id = R.id.party_empty_layout;
            LinearLayoutCompat partyEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (partyEmptyLayout == null) {
                break missingId;
            }

            id = R.id.party_recycler_view;
            RecyclerView partyRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (partyRecyclerView == null) {
                break missingId;
            }

            id = R.id.party_search;
            FrameLayout partySearch = ViewBindings.findChildViewById(rootView, id);
            if (partySearch == null) {
                break missingId;
            }

            id = R.id.party_swipe_refresh;
            SwipeRefreshLayout partySwipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (partySwipeRefresh == null) {
                break missingId;
            }

            // Runs only when all seven children were found; the cast throws if rootView is not a
            // LinearLayoutCompat.
            return new PartyFragmentBinding((LinearLayoutCompat) rootView, countrySelectView, ivRank,
                    partyCreate, partyEmptyLayout, partyRecyclerView, partySearch,
                    partySwipeRefresh);
        }
        // Converts the failing numeric id into its package:id/entry name so the exception names
        // the missing layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
