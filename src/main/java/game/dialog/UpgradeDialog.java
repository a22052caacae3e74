/*
 * Level-up dialog that shows the new level in two formatted lines plus the current user's name and
 * avatar. It closes on a tap on the content, on back or on an outside tap.
 */
package game.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.GameApplication;
import com.cybemex.game.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.ResourceUtils;

import app.imageloader.ImageLoader;

public class UpgradeDialog extends SafeDialog{

    public ImageView avatarImage;
    public TextView nameText;
    public TextView levelText;
    public TextView levelTipText;
    public View positionView;

    public UpgradeDialog(@NonNull Context context, int level) {
        super(context, R.style.DarkDialog);
        // initView must run first because updateLevel writes to the views it assigns; in the
        // reverse order those fields would still be null.
        initView(context);
        updateLevel(level);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    @Override
    public void release() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final void updateLevel(int level) {
        String txt = String.valueOf(level);
        // The level is turned into text once and fed to both templates; for example, 12 becomes
        // "12" in both the level line and the upgrade tip.
        levelText.setText(ResourceUtils.format(R.string.dialog_user_detail_user_level,txt));
        levelTipText.setText(ResourceUtils.format(R.string.str_upgrade_to_lv,txt));
        UserBean cache = GameApplication.getGameContext().getCurrentUser();
        // With no current user, the name and avatar keep their layout defaults.
        if (cache!=null){
            nameText.setText(cache.getName());
            ImageLoader.loadAvatar(getContext(),cache.getImage(),avatarImage);
        }
    }

    public final void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_game_upgrade, null);
        setContentView(rootView);
        // Tapping the content frame closes the dialog, as do back and outside taps, which are
        // enabled below.
        rootView.findViewById(R.id.fl_content).setOnClickListener(this::onCloseClicked);
        levelText = rootView.findViewById(R.id.tv_lv);
        levelTipText = rootView.findViewById(R.id.tv_lv_tips);
        avatarImage = rootView.findViewById(R.id.id_werewolf_dialog_member_head);
        nameText = rootView.findViewById(R.id.id_werewolf_dialog_member_name);
        positionView = rootView.findViewById(R.id.id_werewolf_dialog_member_position);
        // INVISIBLE hides the seat view but keeps its space in the layout.
        positionView.setVisibility(View.INVISIBLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
