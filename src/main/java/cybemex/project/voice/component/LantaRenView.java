package cybemex.project.voice.component;

import android.view.View;
import android.view.ViewGroup;

import com.R;

import cybemex.project.voice.handler.VoiceServerMessageHandler;

/**
 * The voice room's screen as LantaRenComponent inflates it (layout_voice_room): the title bar, the
 * seats with the room's messages, and the speak bar, with what the room's views share. The seats
 * and the speak bar hear the room's socket messages while the screen shows.
 */
public class LantaRenView {

    private final LantaRenViewContext mViewContext;

    private final VoiceSpeakViewNew mSpeakView;

    private final VoiceMainViewNew mMainView;

    private final VoiceTitleViewNew mTitleView;

    public LantaRenView(View view) {
        mViewContext = new LantaRenViewContext(view.getContext());
        mMainView = new VoiceMainViewNew(view.getContext(), (ViewGroup) view.findViewById(R.id.voice_main_container), view);
        mMainView.displayData();
        VoiceServerMessageHandler.getInstance().registerUIHandler(mMainView);
        mTitleView = new VoiceTitleViewNew(view.getContext(), (ViewGroup) view.findViewById(R.id.voice_title_container));
        mTitleView.displayData();
        VoiceServerMessageHandler.getInstance().registerUIHandler(mTitleView);
        mSpeakView = new VoiceSpeakViewNew((ViewGroup) view.findViewById(R.id.voice_speak_container), mViewContext);
        mSpeakView.displayData();
        VoiceServerMessageHandler.getInstance().registerUIHandler(mSpeakView);
    }

    public LantaRenViewContext getViewContext() {
        return mViewContext;
    }

    /** A result the room's screen asked for (the picture picker's) goes to the seats' view that asked. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        mMainView.onActivityResult(requestCode, resultCode, data);
    }

    public void release() {
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(mMainView);
        mMainView.destroy();
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(mTitleView);
        mTitleView.destroy();
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(mSpeakView);
        mSpeakView.destroy();
        mViewContext.release();
    }
}
