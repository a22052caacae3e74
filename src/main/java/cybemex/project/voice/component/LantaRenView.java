package cybemex.project.voice.component;

import android.view.View;

/**
 * The voice room's screen as LantaRenComponent inflates it (layout_voice_room): the title bar, the
 * seats with the room's messages, and the speak bar, with what the room's views share.
 */
public class LantaRenView {

    private final LantaRenViewContext mViewContext;

    public LantaRenView(View view) {
        mViewContext = new LantaRenViewContext(view.getContext());
    }

    public LantaRenViewContext getViewContext() {
        return mViewContext;
    }

    public void release() {
        mViewContext.release();
    }
}
