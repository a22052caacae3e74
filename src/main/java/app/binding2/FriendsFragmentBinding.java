/*
 * Gives typed access to the views of the friends screen layout, whose root is a LinearLayoutCompat
 * rather than a ConstraintLayout. It covers a search entry, a friends list with a swipe-refresh
 * layout and an empty state, a new-friends row with number text and an icon container, and a
 * played-recommend section with its own list, empty view and refresh control. The inflate
 * overloads load the fragemt_friends layout and pass the root to bind, which looks up 16 children
 * in order and builds the instance only when all are found. A missing child stops the lookups and
 * raises an exception naming its id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LConstraintLayout;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LLinearLayout;
import com.cybemex.lib_tools.view.LTextView;

import en.cybemex.werewolf.R;

/**
 * 说明：好友fragment的布局绑定
 */
public final class FriendsFragmentBinding implements ViewBinding {
    /**
     * Typed as LinearLayoutCompat because bind casts the inflated root to it; getRoot returns this
     * same object.
     */
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final LConstraintLayout friendSearchLayout;

    @NonNull
    public final LinearLayoutCompat friendsEmptyLayout;

    @NonNull
    public final RecyclerView friendsRecyclerview;

    @NonNull
    public final LImageView friendsRightArrow;

    /**
     * This class sets no listeners or adapters on any view and only stores references, so refresh
     * handling and list wiring happen in whatever code holds the binding.
     */
    @NonNull
    public final SwipeRefreshLayout friendsSwipeRefresh;

    @NonNull
    public final LImageView more;

    @NonNull
    public final LinearLayoutCompat newFriendsIconsContainer;

    @NonNull
    public final ConstraintLayout newFriendsLayout;

    @NonNull
    public final LTextView newFriendsNumber;

    @NonNull
    public final LTextView newFriendsText;

    @NonNull
    public final LTextView playedRecommendEmptyView;

    @NonNull
    public final FrameLayout playedRecommendLayout;

    @NonNull
    public final RecyclerView playedRecommendRecyclerview;

    @NonNull
    public final LImageView playedRecommendRefresh;

    @NonNull
    public final LLinearLayout playedRecommendRefreshLayout;

    @NonNull
    public final LTextView playedRecommendText;

    /**
     * Takes the root plus 16 children in field order; the null check for each one happens in bind
     * before this runs.
     */
    public FriendsFragmentBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LConstraintLayout friendSearchLayout,
            @NonNull LinearLayoutCompat friendsEmptyLayout,
            @NonNull RecyclerView friendsRecyclerview, @NonNull LImageView friendsRightArrow,
            @NonNull SwipeRefreshLayout friendsSwipeRefresh, @NonNull LImageView more,
            @NonNull LinearLayoutCompat newFriendsIconsContainer,
            @NonNull ConstraintLayout newFriendsLayout, @NonNull LTextView newFriendsNumber,
            @NonNull LTextView newFriendsText, @NonNull LTextView playedRecommendEmptyView,
            @NonNull FrameLayout playedRecommendLayout,
            @NonNull RecyclerView playedRecommendRecyclerview,
            @NonNull LImageView playedRecommendRefresh,
            @NonNull LLinearLayout playedRecommendRefreshLayout,
            @NonNull LTextView playedRecommendText) {
        this.rootView = rootView;
        this.friendSearchLayout = friendSearchLayout;
        this.friendsEmptyLayout = friendsEmptyLayout;
        this.friendsRecyclerview = friendsRecyclerview;
        this.friendsRightArrow = friendsRightArrow;
        this.friendsSwipeRefresh = friendsSwipeRefresh;
        this.more = more;
        this.newFriendsIconsContainer = newFriendsIconsContainer;
        this.newFriendsLayout = newFriendsLayout;
        this.newFriendsNumber = newFriendsNumber;
        this.newFriendsText = newFriendsText;
        this.playedRecommendEmptyView = playedRecommendEmptyView;
        this.playedRecommendLayout = playedRecommendLayout;
        this.playedRecommendRecyclerview = playedRecommendRecyclerview;
        this.playedRecommendRefresh = playedRecommendRefresh;
        this.playedRecommendRefreshLayout = playedRecommendRefreshLayout;
        this.playedRecommendText = playedRecommendText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FriendsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root element's layout_ attributes get no container to produce
        // layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FriendsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params at this step; attaching happens next and requires
        // parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragemt_friends, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FriendsFragmentBinding bind(@NonNull View rootView) {
        // Each of the 16 lookups sets id before searching, so after a break id holds the first
        // missing view; lookups for later views, such as the played-recommend ones after a missing
        // new_friends_number, never run.
        int id;
        missingId: {
            id = R.id.friend_search_layout;
            LConstraintLayout friendSearchLayout = ViewBindings.findChildViewById(rootView, id);
            if (friendSearchLayout == null) {
                break missingId;
            }

            id = R.id.friends_empty_layout;
            LinearLayoutCompat friendsEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (friendsEmptyLayout == null) {
                break missingId;
            }

            id = R.id.friends_recyclerview;
            RecyclerView friendsRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (friendsRecyclerview == null) {
                break missingId;
            }

            id = R.id.friends_right_arrow;
            LImageView friendsRightArrow = ViewBindings.findChildViewById(rootView, id);
            if (friendsRightArrow == null) {
                break missingId;
            }

            id = R.id.friends_swipe_refresh;
            // The swipe-refresh layout is searched after the list, so if both are absent the
            // message names friends_recyclerview.
            SwipeRefreshLayout friendsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (friendsSwipeRefresh == null) {
                break missingId;
            }

            // This id comes from com.redpacket.R while the others use en.cybemex.werewolf.R. The
            // value must still match an id inside this layout, or bind stops here.
            id = com.redpacket.R.id.more;
            LImageView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            // The four new-friends views are looked up as a group, followed by the six
            // played-recommend views; any step can end the search.
            id = R.id.new_friends_icons_container;
            LinearLayoutCompat newFriendsIconsContainer = ViewBindings.findChildViewById(rootView, id);
            if (newFriendsIconsContainer == null) {
                break missingId;
            }

            id = R.id.new_friends_layout;
            ConstraintLayout newFriendsLayout = ViewBindings.findChildViewById(rootView, id);
            if (newFriendsLayout == null) {
                break missingId;
            }

            id = R.id.new_friends_number;
            LTextView newFriendsNumber = ViewBindings.findChildViewById(rootView, id);
            if (newFriendsNumber == null) {
                break missingId;
            }

            id = R.id.new_friends_text;
            LTextView newFriendsText = ViewBindings.findChildViewById(rootView, id);
            if (newFriendsText == null) {
                break missingId;
            }

            // Hidden views still count as found because the lookup goes by id regardless of
            // visibility, so an empty view that starts hidden must still exist in the layout.
            id = R.id.played_recommend_empty_view;
            LTextView playedRecommendEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (playedRecommendEmptyView == null) {
                break missingId;
            }

            id = R.id.played_recommend_layout;
            FrameLayout playedRecommendLayout = ViewBindings.findChildViewById(rootView, id);
            if (playedRecommendLayout == null) {
                break missingId;
            }

            id = R.id.played_recommend_recyclerview;
            RecyclerView playedRecommendRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (playedRecommendRecyclerview == null) {
                break missingId;
            }

            id = R.id.played_recommend_refresh;
            LImageView playedRecommendRefresh = ViewBindings.findChildViewById(rootView, id);
            if (playedRecommendRefresh == null) {
                break missingId;
            }

            id = R.id.played_recommend_refresh_layout;
            LLinearLayout playedRecommendRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (playedRecommendRefreshLayout == null) {
                break missingId;
            }

            id = R.id.played_recommend_text;
            LTextView playedRecommendText = ViewBindings.findChildViewById(rootView, id);
            if (playedRecommendText == null) {
                break missingId;
            }

            // The cast needs the inflated root to be a LinearLayoutCompat; a layout whose root has
            // another type throws ClassCastException here.
            return new FriendsFragmentBinding((LinearLayoutCompat) rootView, friendSearchLayout,
                    friendsEmptyLayout, friendsRecyclerview, friendsRightArrow, friendsSwipeRefresh,
                    more, newFriendsIconsContainer, newFriendsLayout, newFriendsNumber,
                    newFriendsText, playedRecommendEmptyView, playedRecommendLayout,
                    playedRecommendRecyclerview, playedRecommendRefresh, playedRecommendRefreshLayout,
                    playedRecommendText);
        }
        // The numeric id is turned into a package:type/name string for the message; an id unknown
        // to these resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
