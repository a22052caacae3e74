package cybemex.project.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybemex.lib_common.old.view.ConstellationFrameAnimView;

import cybemex.project.common.model.DecorPreview;
import cybemex.project.common.tool.ConstellationViewUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Previews a profile card effect (JS's ACTION_DECOR_PREVIEW, decor "card_effect"): the card's top
 * and bottom frames drawn as the user detail card draws its effect (ConstellationViewUtils), around
 * the decoration's name. The frames are drawn once the card manifest's item is verified; until then
 * the check is repeated every 2 s while the dialog shows, as UserDetailDialog does.
 */
public class UserProfileShowDialog extends Dialog {

    private final String userId;
    private final DecorPreview.DecorPreviewItem item;
    /** Called once the previewed effect is dressed (no request in the project dresses one from here). */
    private final Function0<Unit> onDressed;
    private final ConstellationFrameAnimView topAnimView;
    private final ConstellationFrameAnimView bottomAnimView;

    public UserProfileShowDialog(Activity activity, String userId, DecorPreview.DecorPreviewItem item, Function0<Unit> onDressed) {
        super(activity);
        this.userId = userId;
        this.item = item;
        this.onDressed = onDressed;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        topAnimView = new ConstellationFrameAnimView(activity);
        bottomAnimView = new ConstellationFrameAnimView(activity);
        TextView name = new TextView(activity);
        name.setTextColor(Color.BLACK);
        name.setText(item.type);
        root.addView(topAnimView);
        root.addView(name);
        root.addView(bottomAnimView);
        setContentView(root);
    }

    @Override
    public void show() {
        super.show();
        loadDecor();
    }

    private void loadDecor() {
        ConstellationViewUtils.verifyResource(item.type, success -> {
            if (success) {
                ConstellationViewUtils.decorTopAnim(topAnimView, item.type);
                ConstellationViewUtils.decorBottomAnim(bottomAnimView, item.type);
            } else {
                topAnimView.postDelayed(() -> {
                    if (isShowing()) {
                        loadDecor();
                    }
                }, 2000L);
            }
        });
    }
}
