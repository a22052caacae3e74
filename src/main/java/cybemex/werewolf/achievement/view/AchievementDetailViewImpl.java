package cybemex.werewolf.achievement.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.ImageLoader;
import com.werewolf.R;

import achievementdata.AchievementItem;
import achievementintent.AchievementDetailIntent;
import cybemex.project.common.effect.ResourceIdUtils;
import resource.ResFormatter;

/**
 * One achievement's detail: its picture, name, group and level, description, progress and the
 * date first reached (or that it is not reached yet); confirm closes the dialog.
 */
public class AchievementDetailViewImpl implements AchievementDetailView {

    private final ImageView picture;
    private final TextView name;
    private final TextView level;
    private final TextView detail;
    private final TextView time;
    private final TextView count;
    private Dialog dialog;

    public AchievementDetailViewImpl(View root) {
        picture = root.findViewById(R.id.role_picture);
        name = root.findViewById(R.id.role_name);
        level = root.findViewById(R.id.role_level);
        detail = root.findViewById(R.id.achievement_detail);
        time = root.findViewById(R.id.achievement_get_time);
        count = root.findViewById(R.id.achievement_count);
        root.findViewById(R.id.confirm).setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clearDialog(Dialog dialog) {
        this.dialog = null;
    }

    @Override
    public void render(AchievementDetailIntent intent) {
        AchievementItem item = intent.item;
        int resource = ResourceIdUtils.getResourceId(item.image);
        if (resource != 0) {
            picture.setImageResource(resource);
        } else {
            ImageLoader.loadImage(picture.getContext(), item.image, picture, R.mipmap.gift_placeholder);
        }
        name.setText(item.name);
        level.setText(TextUtils.isEmpty(item.groupName) ? "Lv." + item.level : item.groupName + " Lv." + item.level);
        detail.setText(item.desc);
        count.setText(item.cur + "/" + item.max);
        if (TextUtils.isEmpty(item.firstTime)) {
            time.setText(R.string.werewolf_achievement_detail_not_get);
        } else {
            time.setText(ResFormatter.getString(R.string.werewolf_achievement_detail_get_time, item.firstTime));
        }
    }
}
