/*
 * Draws a list of player score entries, each with avatar, name, a level title in the user's script
 * and the score. updateList replaces the rows by reference and redraws everything; binding only
 * reads the current entry at that position.
 */
package cybemex.project.hig.sud.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ImageLoader;
import com.mirezo.CollectionUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import cybemex.project.hig.model.HigSudSelfScore;

public class HigSudUserListAdapter extends RecyclerView.Adapter<HigSudUserListAdapter.UserListHolder> {

    private List<HigSudSelfScore.SudSelfScore> scores;

    public void updateList(List<HigSudSelfScore.SudSelfScore> scores) {
        // A null list is ignored, so the previous rows stay on screen.
        if (scores != null) {
            this.scores = scores;
            notifyDataSetChanged();
        }
    }

    @Override
    public UserListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hig_sud_user_list, parent, false);
        return new UserListHolder(view);
    }

    @Override
    public void onBindViewHolder(UserListHolder holder, int position) {
        HigSudSelfScore.SudSelfScore score = scores.get(position);
        HigSudSelfScore.SudUserInfo wolfUser = score.wolfUser;
        if (wolfUser != null) {
            // An empty image URL skips loading and shows the default head; the name is still set
            // whenever the user info is present.
            if (!TextUtils.isEmpty(wolfUser.image)) {
                ImageLoader.loadWithDefault(holder.itemView.getContext(), score.wolfUser.image, holder.head, R.drawable.default_head);
            } else {
                holder.head.setImageResource(R.drawable.default_head);
            }
            holder.name.setText(score.wolfUser.name);
        } else {
            holder.head.setImageResource(R.drawable.default_head);
            holder.name.setText("");
        }
        // A simplified Chinese locale picks lvName; every other locale uses lvNameTw.
        if (CollectionUtils.isSimplifiedChinese()) {
            holder.title.setText(score.lvName);
        } else {
            holder.title.setText(score.lvNameTw);
        }
        // Caps the displayed text: 999999 prints as is, while 1000000 and anything above print
        // "999999+".
        if (score.score >= 1000000) {
            holder.score.setText("999999+");
        } else {
            holder.score.setText(String.valueOf(score.score));
        }
    }

    @Override
    public int getItemCount() {
        // Zero before the first non-null list arrives.
        return scores != null ? scores.size() : 0;
    }


    static class UserListHolder extends RecyclerView.ViewHolder {

        public CircleImageView head;
        public TextView name;
        public TextView score;
        public TextView title;

        public UserListHolder(View itemView) {
            super(itemView);
            head = (CircleImageView) itemView.findViewById(R.id.head);
            name = (TextView) itemView.findViewById(R.id.name);
            title = (TextView) itemView.findViewById(R.id.title);
            score = (TextView) itemView.findViewById(R.id.score);
        }
    }
}
