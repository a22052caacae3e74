package cybemex.project.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import cybemex.project.common.model.DecorPreview;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Previews a room enter effect (JS's ACTION_DECOR_PREVIEW, decor "enter_effect"): the
 * decoration's name.
 */
public class AdmissionEffectsDialog extends Dialog {

    /** Called once the previewed effect is dressed (no request in the project dresses one from here). */
    private final Function0<Unit> onDressed;

    public AdmissionEffectsDialog(Activity activity, DecorPreview.DecorPreviewItem item, Function0<Unit> onDressed) {
        super(activity);
        this.onDressed = onDressed;
        TextView name = new TextView(activity);
        name.setBackgroundColor(Color.WHITE);
        name.setTextColor(Color.BLACK);
        name.setText(item.type);
        setContentView(name);
    }
}
