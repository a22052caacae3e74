/*
 * Lists each player's end-of-game result. A row shows avatar and name, then level title, score
 * change and total score unless the season is over, then the reward change and a nested horizontal
 * list of tips. updateResults sets both the rows and the seasonOver flag, and every bind reads
 * that flag, so it applies to all rows alike. Signed values are drawn with an explicit plus for
 * zero and above.
 */
package cybemex.project.hig.sud.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ImageLoader;
import com.mirezo.CollectionUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.hig.model.HigSudGameResult;
import cybemex.project.hig.model.HigSudSelfScore;

public class HigSudGameResultAdapter extends RecyclerView.Adapter<HigSudGameResultAdapter.GameResultHolder> {

    private List<HigSudGameResult.SudGameResult> results;
    /**
     * Shared by every row; set only through updateResults.
     */
    private boolean seasonOver;

    /**
     * A null list keeps the old rows, but seasonOver is still stored; with no notify in that case,
     * the new flag shows only when rows are next bound.
     */
    public void updateResults(List<HigSudGameResult.SudGameResult> results, boolean seasonOver) {
        if (results != null) {
            this.results = results;
            notifyDataSetChanged();
        }
        this.seasonOver = seasonOver;
    }

    @Override
    public GameResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hig_sud_game_result_item, parent, false);
        return new GameResultHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(GameResultHolder holder, int position) {
        HigSudGameResult.SudGameResult results = this.results.get(position);
        HigSudSelfScore.SudUserInfo wolfUser = results.wolfUser;
        holder.head.setImageResource(R.drawable.default_head);
        holder.name.setText("");
        if (wolfUser != null) {
            if (!TextUtils.isEmpty(wolfUser.image)) {
                ImageLoader.loadWithDefault(holder.itemView.getContext(), results.wolfUser.image, holder.head, R.drawable.default_head);
            }
            holder.name.setText(results.wolfUser.name);
        }
        // Season over hides title, score, both cup icons and total; the other branch shows them
        // again because holders are recycled between both states.
        if (seasonOver) {
            holder.title.setVisibility(View.GONE);
            holder.score.setVisibility(View.GONE);
            holder.cup.setVisibility(View.GONE);
            holder.totalCup.setVisibility(View.GONE);
            holder.totalScore.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.score.setVisibility(View.VISIBLE);
            holder.cup.setVisibility(View.VISIBLE);
            holder.totalCup.setVisibility(View.VISIBLE);
            holder.totalScore.setVisibility(View.VISIBLE);
            if (CollectionUtils.isSimplifiedChinese()) {
                holder.title.setText(results.lv_name);
            } else {
                holder.title.setText(results.lv_name_tw);
            }
            // Zero counts as a gain: a score of 0 prints "+0", 12 prints "+12", and -5 prints "-5"
            // through its own sign.
            if (results.score >= 0) {
                holder.score.setText("+" + results.score);
            } else {
                holder.score.setText(String.valueOf(results.score));
            }
            holder.totalScore.setText(String.valueOf(results.total_score));
        }
        // -100000 marks a result without reward
        if (results.reward_count >= 0) {
            holder.dim.setVisibility(View.VISIBLE);
            holder.dim.setText("+" + results.reward_count);
        } else if (results.reward_count != -100000) {
            holder.dim.setVisibility(View.VISIBLE);
            holder.dim.setText(String.valueOf(results.reward_count));
        } else {
            holder.dim.setVisibility(View.GONE);
        }
        // A new layout manager and HigSudUserTipsAdapter are set on every bind, so a recycled
        // nested list always shows this row's tips; null or empty tips hide it.
        if (!CollectionUtils.isEmpty(results.tips)) {
            holder.tips.setVisibility(View.VISIBLE);
            holder.tips.setLayoutManager(new WrapContentLinearLayoutManager(holder.tips.getContext(), LinearLayoutManager.HORIZONTAL, false));
            holder.tips.setAdapter(new HigSudUserTipsAdapter(results.tips));
        } else {
            holder.tips.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Zero until updateResults passes a non-null list.
        return results != null ? results.size() : 0;
    }

    static class GameResultHolder extends RecyclerView.ViewHolder {

        public CircleImageView head;
        public TextView name;

        public TextView title;
        public TextView score;
        public TextView dim;
        public ImageView cup;
        public TextView totalScore;
        public ImageView totalCup;

        public RecyclerView tips;

        public GameResultHolder(View itemView) {
            super(itemView);
            head = (CircleImageView) itemView.findViewById(R.id.head);
            name = (TextView) itemView.findViewById(R.id.name);
            title = (TextView) itemView.findViewById(R.id.title);
            dim = (TextView) itemView.findViewById(R.id.dim);

            score = (TextView) itemView.findViewById(R.id.score);
            cup = (ImageView) itemView.findViewById(R.id.cup);
            totalScore = (TextView) itemView.findViewById(R.id.total_score);
            totalCup = (ImageView) itemView.findViewById(R.id.total_cup);
            tips = (RecyclerView) itemView.findViewById(R.id.tips);
        }
    }
}
