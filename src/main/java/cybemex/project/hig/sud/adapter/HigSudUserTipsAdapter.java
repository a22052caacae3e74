/*
 * Shows a fixed list of tip texts, one per row, choosing the zh or zh_tw string by locale. The
 * list is given once in the constructor and never replaced, which is why HigSudGameResultAdapter
 * builds a new instance for each result row.
 */
package cybemex.project.hig.sud.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.mirezo.CollectionUtils;

import java.util.List;

import cybemex.project.common.model.ActionLanResult;

public class HigSudUserTipsAdapter extends RecyclerView.Adapter<HigSudUserTipsAdapter.UserTipsHolder> {

    private final List<ActionLanResult> tips;

    public HigSudUserTipsAdapter(List<ActionLanResult> tips) {
        this.tips = tips;
    }

    @Override
    public void onBindViewHolder(UserTipsHolder holder, int position) {
        ActionLanResult result = tips.get(position);
        // Only a simplified Chinese locale shows zh; any other locale shows zh_tw.
        if (CollectionUtils.isSimplifiedChinese()) {
            holder.tipText.setText(result.zh);
        } else {
            holder.tipText.setText(result.zh_tw);
        }
    }

    @Override
    public UserTipsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hig_user_tips_item, parent, false);
        return new UserTipsHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked to read from it.
        return tips != null ? tips.size() : 0;
    }

    static class UserTipsHolder extends RecyclerView.ViewHolder {

        TextView tipText;

        public UserTipsHolder(View itemView) {
            super(itemView);
            tipText = (TextView) itemView.findViewById(R.id.tip);
        }
    }
}
