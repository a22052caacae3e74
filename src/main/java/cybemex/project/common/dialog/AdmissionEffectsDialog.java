package cybemex.project.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybemex.lib_common.old.effect.entereffect.EnterEffectView;
import com.cybemex.lib_datasource.GlobalUserState;

import app.effect.QueueItem;
import cybemex.project.common.model.DecorPreview;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Previews a room enter effect (JS's ACTION_DECOR_PREVIEW, decor "enter_effect"): the user's
 * entrance drawn as a room draws it (EnterEffectView, the frames the enter effect manifest holds),
 * under the decoration's name. The entrance is tried again every 2 s while the dialog shows, so it
 * plays once its frames are downloaded and then again after each showing.
 */
public class AdmissionEffectsDialog extends Dialog {

    private final DecorPreview.DecorPreviewItem item;
    /** Called once the previewed effect is dressed (no request in the project dresses one from here). */
    private final Function0<Unit> onDressed;
    private final EnterEffectView effectView;

    public AdmissionEffectsDialog(Activity activity, DecorPreview.DecorPreviewItem item, Function0<Unit> onDressed) {
        super(activity);
        this.item = item;
        this.onDressed = onDressed;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView name = new TextView(activity);
        name.setTextColor(Color.BLACK);
        name.setText(item.type);
        effectView = new EnterEffectView(activity);
        root.addView(name);
        root.addView(effectView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // the whole width, which the entrance slides in across
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        super.show();
        playEffect();
    }

    private void playEffect() {
        if (!effectView.showing) {
            GlobalUserState user = GlobalUserState.getGlobalState();
            effectView.showEffect(new QueueItem(0, user.getUserIcon(), user.getUserName(), item.type));
        }
        effectView.postDelayed(() -> {
            if (isShowing()) {
                playEffect();
            }
        }, 2000L);
    }
}
