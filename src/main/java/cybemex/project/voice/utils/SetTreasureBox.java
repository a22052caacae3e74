package cybemex.project.voice.utils;

import android.view.View;

import com.cybemex.lib_common.old.engine.context.impl.LantaRenContextImpl;

/**
 * The room's treasure box (its view `ll_box`): hidden until the room has one to open.
 */
public class SetTreasureBox {

    private final View box;

    public SetTreasureBox(View box, LantaRenContextImpl room) {
        this.box = box;
        if (box != null) {
            box.setVisibility(View.GONE);
        }
    }

    public void release() {
        if (box != null) {
            box.setVisibility(View.GONE);
        }
    }
}
