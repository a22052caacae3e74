/*
 * Gives typed access to the views of the room-search dialog: a search button, a close button, a
 * text input, two tab labels for room number and user id, and the tab container, all under a
 * ConstraintLayout root. The inflate overloads load the dialog_search_fm_rooms layout and pass the
 * root to bind, which finds the six children in order and builds the instance only if all exist;
 * otherwise it throws with the first missing id.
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

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LEditText;
import com.cybemex.lib_tools.view.LTextView;
import com.redpacket.R;

public final class SearchRoomsDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LButton search;

    /**
     * Bound as LButton here, while the create dialog binds the same com.R.id.search_close as
     * LImageView; the view in each layout has to match its own binding's type, or the cast on
     * assignment throws ClassCastException.
     */
    @NonNull
    public final LButton searchClose;

    @NonNull
    public final LEditText searchInput;

    @NonNull
    public final LTextView searchTabRoomNumber;

    @NonNull
    public final LTextView searchTabUserId;

    @NonNull
    public final ConstraintLayout tabContainer;

    public SearchRoomsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull LButton search,
            @NonNull LButton searchClose, @NonNull LEditText searchInput,
            @NonNull LTextView searchTabRoomNumber, @NonNull LTextView searchTabUserId,
            @NonNull ConstraintLayout tabContainer) {
        this.rootView = rootView;
        this.search = search;
        this.searchClose = searchClose;
        this.searchInput = searchInput;
        this.searchTabRoomNumber = searchTabRoomNumber;
        this.searchTabUserId = searchTabUserId;
        this.tabContainer = tabContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchRoomsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchRoomsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params for the root; with attachToParent true it must be
        // non-null, as addView is called on it directly.
        View root = inflater.inflate(en.cybemex.werewolf.R.layout.dialog_search_fm_rooms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchRoomsDialogBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so a break leaves it naming the first missing view, e.g.
        // search_input if search and search_close were found.
        int id;
        missingId: {
            id = R.id.search;
            LButton search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = com.R.id.search_close;
            LButton searchClose = ViewBindings.findChildViewById(rootView, id);
            if (searchClose == null) {
                break missingId;
            }

            id = R.id.search_input;
            LEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.search_tab_room_number;
            LTextView searchTabRoomNumber = ViewBindings.findChildViewById(rootView, id);
            if (searchTabRoomNumber == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.search_tab_user_id;
            LTextView searchTabUserId = ViewBindings.findChildViewById(rootView, id);
            if (searchTabUserId == null) {
                break missingId;
            }

            id = com.R.id.tab_container;
            ConstraintLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; another root type throws
            // ClassCastException rather than the missing-view error.
            return new SearchRoomsDialogBinding((ConstraintLayout) rootView, search, searchClose,
                    searchInput, searchTabRoomNumber, searchTabUserId, tabContainer);
        }
        // getResourceName yields a package:type/name string for the message, or throws
        // Resources.NotFoundException for an id these resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
