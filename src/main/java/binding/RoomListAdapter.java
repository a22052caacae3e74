package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.room_rennorex.R;

/**
 * Holds the views of layout_rob_sing_rank_item, one row of the sing room's result ranking: the
 * rank's icon, the seat's number, the user's head, name and score. Written from its one user,
 * RennoRexRankView, which binds each of the result dialog's six ranking slots with it.
 */
public final class RoomListAdapter implements ViewBinding {
    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final ImageView livRanking;

    @NonNull
    public final TextView number;

    @NonNull
    public final HeadDecorView headDecor;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView score;

    public RoomListAdapter(@NonNull ViewGroup rootView, @NonNull ImageView livRanking,
            @NonNull TextView number, @NonNull HeadDecorView headDecor, @NonNull TextView name,
            @NonNull TextView score) {
        this.rootView = rootView;
        this.livRanking = livRanking;
        this.number = number;
        this.headDecor = headDecor;
        this.name = name;
        this.score = score;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomListAdapter inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_rob_sing_rank_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomListAdapter bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.liv_rank_icon;
            ImageView livRanking = ViewBindings.findChildViewById(rootView, id);
            if (livRanking == null) {
                break missingId;
            }

            id = R.id.tv_rank_number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

            id = R.id.hdv_rank_head;
            HeadDecorView headDecor = ViewBindings.findChildViewById(rootView, id);
            if (headDecor == null) {
                break missingId;
            }

            id = R.id.tv_rank_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tv_rank_score;
            TextView score = ViewBindings.findChildViewById(rootView, id);
            if (score == null) {
                break missingId;
            }

            return new RoomListAdapter((ViewGroup) rootView, livRanking, number, headDecor, name, score);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
