package gamemode;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.bean.GameModeConfig;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.ImageLoader;

/**
 * The sub modes of one game mode, one row each with its picture, name and the level it needs.
 * Rows the user's level does not reach are dimmed but still clickable, so the screen can say
 * which level is needed. A click hands on the sub mode's level limit, type and child type.
 */
public class GameModeAdapter extends RecyclerView.Adapter<GameModeAdapter.ModeViewHolder> {

    public interface OnSubModeClickListener {
        void onSubModeClick(int level, String type, String childType);
    }

    private final Context context;
    private final List<GameModeConfig.SubMode> subModes;
    private final int userLevel;
    private OnSubModeClickListener listener;

    public GameModeAdapter(Context context, List<GameModeConfig.SubMode> subModes, int userLevel) {
        this.context = context;
        this.subModes = subModes == null ? new ArrayList<>() : subModes;
        this.userLevel = userLevel;
    }

    public void setOnSubModeClickListener(OnSubModeClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ModeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_game_mode, parent, false);
        return new ModeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ModeViewHolder holder, int position) {
        GameModeConfig.SubMode mode = subModes.get(position);
        holder.nameView.setText(mode.name);
        holder.levelView.setText(OnlineStatusFormatter.getFormattedString(R.string.str_room_lv_above, mode.room_level_limit));
        if (!TextUtils.isEmpty(mode.img)) {
            ImageLoader.loadUrl(context, mode.img, holder.imageView);
        }
        holder.itemView.setAlpha(userLevel >= mode.room_level_limit ? 1f : 0.5f);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubModeClick(mode.room_level_limit, mode.type, mode.child_type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subModes.size();
    }

    public static class ModeViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView nameView;
        public final TextView levelView;

        public ModeViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_mode_image);
            nameView = itemView.findViewById(R.id.tv_mode_name);
            levelView = itemView.findViewById(R.id.tv_mode_level);
        }
    }
}
