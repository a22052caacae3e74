/*
 * Shows a bless ranking as one header row for the top three users, followed by one row per
 * remaining user. Row positions map onto the users list with an offset of two: the header at
 * position 0 covers indexes 0 to 2, and each later position p shows index p + 2 with rank label p
 * + 3. updateRank moves one entry and redraws the whole list. Tapping an avatar in either kind of
 * row opens that user's PersonalInfoActivity.
 */
package cybemex.project.guard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.guard.event.GuardBlessRankData;

public class GuardBlessRankAdapter extends RecyclerView.Adapter {

    /**
     * Any value other than the default type 0 works here, since this is what onCreateViewHolder
     * checks to inflate the header layout.
     */
    private static final int HEADER_VIEW_TYPE = 0x123;
    private final List<GuardBlessRankData.User> users;
    private final Context context;

    public GuardBlessRankAdapter(Context context, List<GuardBlessRankData.User> users) {
        this.context = context;
        // A null list is swapped for an empty one, so size checks never hit null. A given list is
        // kept by reference, not copied.
        this.users = null == users ? new ArrayList<>() : users;
    }

    /**
     * oldRank and the parsed newRank are list indexes, and the entry is removed first, so newRank
     * counts in the shorter list. For users A, B, C, D, updateRank(3, "0", v) gives D, A, B, C
     * with D's score set to v. An empty newRank puts the entry back at oldRank, and a non-numeric
     * one throws NumberFormatException.
     */
    public void updateRank(int oldRank, String newRank, long value) {
        GuardBlessRankData.User user = users.get(oldRank);
        users.remove(user);
        user.score = value;
        if (TextUtils.isEmpty(newRank) || newRank == null) {
            users.add(oldRank, user);
        } else {
            int newGrade = Integer.parseInt(newRank);
            users.add(newGrade, user);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero users give no rows, and one to three give only the header. More users give the
        // header plus one row per user past the third, so five users give three rows.
        return users.size() == 0 ? 0 : users.size() < 3 ? 1 : users.size() - 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW_TYPE;
        }

        return super.getItemViewType(position);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            HeaderViewHolder h = ((HeaderViewHolder) holder);
            h.bindUsers(users);
        } else {
            RankViewHolder rankViewHolder = ((RankViewHolder) holder);
            // Position 1 reads index 3 and shows rank 4, following the header's three slots.
            GuardBlessRankData.User model = users.get(position + 2 );
            rankViewHolder.rankView.setText(position + 2 + 1 + "");
            rankViewHolder.bindUser(model);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW_TYPE) {
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_guard_bless_rank_item_header, parent, false));
        }
        return new RankViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_guard_bless_rank_item, parent, false));
    }

    class RankViewHolder extends RecyclerView.ViewHolder {

        private final TextView rankView;
        private final ImageView iconView;
        private final TextView nameView;
        private final TextView valueView;

        public RankViewHolder(@NonNull View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.tv_bless_rank_number);
            iconView = itemView.findViewById(R.id.iv_user_icon);
            nameView = itemView.findViewById(R.id.tv_user_name);
            valueView = itemView.findViewById(R.id.tv_bless_value);
        }

        private void onUserClick(GuardBlessRankData.User model, View view) {
            PersonalInfoActivity.Launch(context, model.id);
        }

        @SuppressLint("SetTextI18n")
        public void bindUser(GuardBlessRankData.User model) {
            nameView.setText(model.name);
            // The score is shown as its plain decimal value with no formatting.
            valueView.setText(model.score + "");
            ImageLoader.loadWithDefault(context, model.image,iconView, R.drawable.default_head);
            // The listener is reset on every bind, so a recycled row opens the profile of the user
            // it now shows.
            iconView.setOnClickListener(v -> onUserClick(model, v));
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Three parallel arrays indexed by slot, so slot i of each array belongs to users.get(i).
         */
        private final ConstraintLayout[] layouts;
        private final ImageView[] icons;
        private final TextView[] names;
        private final TextView[] scores;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ConstraintLayout ivUserLayout1 = itemView.findViewById(R.id.ll_user_layout_1);
            ImageView ivUserIcon1 = itemView.findViewById(R.id.iv_user_icon_1);
            TextView tvUserName1 = itemView.findViewById(R.id.tv_user_name_1);
            TextView tvBlessValue1 = itemView.findViewById(R.id.tv_bless_value_1);

            ConstraintLayout ivUserLayout2 = itemView.findViewById(R.id.ll_user_layout_2);
            ImageView ivUserIcon2 = itemView.findViewById(R.id.iv_user_icon_2);
            TextView tvUserName2 = itemView.findViewById(R.id.tv_user_name_2);
            TextView tvBlessValue2 = itemView.findViewById(R.id.tv_bless_value_2);

            ConstraintLayout ivUserLayout3 = itemView.findViewById(R.id.ll_user_layout_3);
            ImageView ivUserIcon3 = itemView.findViewById(R.id.iv_user_icon_3);
            TextView tvUserName3 = itemView.findViewById(R.id.tv_user_name_3);
            TextView tvBlessValue3 = itemView.findViewById(R.id.tv_bless_value_3);

            this.layouts = new ConstraintLayout[]{ivUserLayout1, ivUserLayout2, ivUserLayout3};
            this.icons = new ImageView[]{ivUserIcon1, ivUserIcon2, ivUserIcon3};
            this.names = new TextView[]{tvUserName1, tvUserName2, tvUserName3};
            this.scores = new TextView[]{tvBlessValue1, tvBlessValue2, tvBlessValue3};
        }

        private void hideAllLayouts() {
            for (ConstraintLayout layout : layouts) {
                layout.setVisibility(View.GONE);
            }
        }

        private void onUserClick(GuardBlessRankData.User model, View view) {
            PersonalInfoActivity.Launch(context, model.id);
        }

        @SuppressLint("SetTextI18n")
        public void bindUsers(List<GuardBlessRankData.User> users) {
            // All three slots are hidden first so a recycled header with fewer users never shows
            // leftover slots. With two users, only slots 0 and 1 come back.
            hideAllLayouts();
            int size = Math.min(users.size(), 3);
            for (int i = 0; i < size; i++) {
                GuardBlessRankData.User model = users.get(i);
                layouts[i].setVisibility(View.VISIBLE);
                names[i].setText(model.name);
                scores[i].setText(model.score+"");
                ImageLoader.loadWithDefault(context, model.image,icons[i],R.drawable.default_head);
                icons[i].setOnClickListener(v -> onUserClick(model, v));
            }
        }
    }
}
