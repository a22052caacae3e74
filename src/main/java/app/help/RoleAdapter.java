/*
 * Binds GameModelBean roles into rows that show a head image and a label built from the name and
 * number. When the role's cover URL is non-empty, ImageLoader loads it. Otherwise the row uses the
 * head resource that AppApplication's context maps the role type to, and falls back to a default
 * drawable when that lookup gives 0. WolfRoomAdapter creates one of these for each role group of a
 * room type.
 */
package app.help;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.gamewolfenglish.AppApplication;
import com.cybemex.gamewolfenglish.help.GameModelBean;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import java.util.List;

import app.imageloader.ImageLoader;

public class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.RoleViewHolder> {

    public final List<GameModelBean.Role> roles;

    public RoleAdapter(List<GameModelBean.Role> roles) {
        this.roles = roles;
    }

    @NonNull
    @Override
    public RoleAdapter.RoleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(en.cybemex.werewolf.R.layout.layout_item_help_role_head, parent, false);
        return new RoleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoleAdapter.RoleViewHolder holder, int position) {
        GameModelBean.Role role = this.roles.get(position);
        // A null entry returns before any view is set, so the holder keeps the image and text it
        // had before.
        if (null == role) return;
        if (!TextUtils.isEmpty(role.cover)) {
            ImageLoader.loadUrl(holder.iconView.getContext(), role.cover, holder.iconView);
        } else {
            int displayResources = AppApplication.getAppContext().getRoleHeadRes(role.type);
            // A zero resource id is treated as no head for this type.
            if (displayResources != 0) {
                holder.iconView.setImageResource(displayResources);
            } else {
                holder.iconView.setImageResource(R.drawable.ic_default_role_head);
            }
        }
        // str_with_x is filled with the role's name and number, in that order.
        holder.numberView.setText(OnlineStatusFormatter.getFormattedString(en.cybemex.werewolf.R.string.str_with_x, role.name, role.number));
    }

    @Override
    public int getItemCount() {
        return this.roles.size();
    }

    public static class RoleViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView numberView;

        public RoleViewHolder(@NonNull View itemView) {
            super(itemView);
            // The icon id is read from com.redpacket.R and the number id from com.R, both against
            // the inflated role-head layout.
            this.iconView = itemView.findViewById(com.redpacket.R.id.iv_head);
            this.numberView = itemView.findViewById(R.id.tv_number);
        }
    }

}
