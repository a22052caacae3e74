package cybemex.project.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;

import cybemex.project.common.model.DecorPreview;
import cybemex.project.view.PageAnimationView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Previews a personal page effect (JS's ACTION_DECOR_PREVIEW, decor "page_effect"): the effect as
 * the page effect manifest holds it, played over the page by the personal page's player
 * (PageAnimationView), under the decoration's name. It plays once the manifest holds the effect
 * and its file is downloaded; until then the check is repeated every 2 s while the dialog shows.
 */
public class PersonalInfoDialog extends Dialog {

    private final String userId;
    private final DecorPreview.DecorPreviewItem item;
    /** Called once the previewed effect is dressed (no request in the project dresses one from here). */
    private final Function0<Unit> onDressed;
    private final PageAnimationView pageView;

    public PersonalInfoDialog(Activity activity, String userId, DecorPreview.DecorPreviewItem item, Function0<Unit> onDressed) {
        super(activity);
        this.userId = userId;
        this.item = item;
        this.onDressed = onDressed;
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.WHITE);
        pageView = new PageAnimationView(activity);
        TextView name = new TextView(activity);
        name.setTextColor(Color.BLACK);
        name.setText(item.type);
        root.addView(pageView);
        root.addView(name);
        setContentView(root);
        setOnDismissListener(dialog -> pageView.clearPage());
    }

    @Override
    public void show() {
        super.show();
        loadDecor();
    }

    private void loadDecor() {
        if (EffectsMainFestManager.aManager.mPageEffectManifestHolder.isReady(item.type)) {
            pageView.setPageAnimation(item.type);
        } else {
            pageView.postDelayed(() -> {
                if (isShowing()) {
                    loadDecor();
                }
            }, 2000L);
        }
    }
}
