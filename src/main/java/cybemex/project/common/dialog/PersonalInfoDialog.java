package cybemex.project.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import cybemex.project.common.model.DecorPreview;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Previews a personal page effect (JS's ACTION_DECOR_PREVIEW, decor "page_effect"): the
 * decoration's name (no built view draws a page effect).
 */
public class PersonalInfoDialog extends Dialog {

    private final String userId;
    /** Called once the previewed effect is dressed (no request in the project dresses one from here). */
    private final Function0<Unit> onDressed;

    public PersonalInfoDialog(Activity activity, String userId, DecorPreview.DecorPreviewItem item, Function0<Unit> onDressed) {
        super(activity);
        this.userId = userId;
        this.onDressed = onDressed;
        TextView name = new TextView(activity);
        name.setBackgroundColor(Color.WHITE);
        name.setTextColor(Color.BLACK);
        name.setText(item.type);
        setContentView(name);
    }
}
