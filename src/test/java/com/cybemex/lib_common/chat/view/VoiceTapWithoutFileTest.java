package com.cybemex.lib_common.chat.view;

import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;

import com.cybemex.lib_common.chat.bean.ConversationMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tapped voice message without its file plays nothing, so shows no playing animation. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTapWithoutFileTest {

    @Test
    public void tapOnVoiceMessageWithoutFileShowsNoPlayingAnimation() {
        ConversationAudioPlayView view = new ConversationAudioPlayView(ApplicationProvider.getApplicationContext(), null);
        ConversationMsg msg = new ConversationMsg();
        msg.cov_data = new ConversationMsg.ConversationMsgData();
        msg.cov_data.cMsgId = "m1";
        view.bindMessage(msg);

        view.performClick();

        assertNull(view.animationDrawable);
    }
}
