/*
 * Lists families as rows from layout_home_family_item_new, each with an icon, a name and a join
 * button. Tapping the row opens FamilyInfoActivity for the family's gid. Tapping the join button
 * passes the FamilyBean to the FamilyJoinListener set with setListener, and it does nothing when
 * no listener is set. The list is held by reference and never changed here.
 */
package app.achievement.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader;

import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.family.en_new.FamilyBeans;
import com.cybemex.profile.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FamilyListAdapter extends RecyclerView.Adapter<FamilyListAdapter.FamilyViewHolder> {

    public Context context;
    public List<FamilyBeans.FamilyBean> families;

    public FamilyJoinListener listener;

    public FamilyListAdapter(Context context, List<FamilyBeans.FamilyBean> families) {
        this.context = context;
        this.families = families;
    }

    @NonNull
    @Override
    public FamilyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FamilyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_home_family_item_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyViewHolder holder, int position) {
        // The item is looked up by the holder's adapter position rather than the position
        // argument. Both click lambdas capture it, so each click acts on the family bound at this
        // moment.
        final FamilyBeans.FamilyBean family = families.get(holder.getAdapterPosition());
        // default_family_icon is shown while the icon loads.
        ImageLoader.loadUrlWithPlaceholder(context, family.image, FamilyViewHolder.getIcon(holder), R.drawable.default_family_icon);
        FamilyViewHolder.getName(holder).setText(family.name);
        FamilyViewHolder.getJoinButton(holder).setOnClickListener((View v) -> {
            onJoinClick(family, v);
        });
        holder.itemView.setOnClickListener((v) -> {
            onItemClick(family, v);
        });
    }

    private void onItemClick(FamilyBeans.FamilyBean family, View view) {
        // Opens the family page directly with the adapter's context, without going through the
        // listener.
        FamilyInfoActivity.launchWithGid(context, family.gid);
    }

    @Override
    public int getItemCount() {
        return this.families == null ? 0 : this.families.size();
    }

    public static class FamilyViewHolder extends RecyclerView.ViewHolder {

        public final CircleImageView icon;
        public final TextView name;
        public final TextView joinButton;

        public FamilyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.family_icon);
            this.name = itemView.findViewById(R.id.family_name);
            this.joinButton = itemView.findViewById(R.id.family_join);
        }

        public static CircleImageView getIcon(FamilyViewHolder holder) {
            return holder.icon;
        }

        public static TextView getName(FamilyViewHolder holder) {
            return holder.name;
        }

        public static TextView getJoinButton(FamilyViewHolder holder) {
            return holder.joinButton;
        }
    }

    public void setListener(FamilyJoinListener listener) {
        this.listener = listener;
    }

    private void onJoinClick(FamilyBeans.FamilyBean family, View view) {
        if (this.listener != null) {
            this.listener.onFamilyJoin(family);
        }
    }
}
