package voiceroom2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.R;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cybemex.project.common.PersonalDataHolder;
import cybemex.project.voice.dialog.VoiceSettingDialog;

/** The room settings sheet's rows: who sees which. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSettingDialogTest {

    private static int visibility(VoiceSettingDialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    /**
     * The master sees the room's name, password and black list rows; a lobby has no password; a
     * member on another seat sees none of them.
     */
    @Test
    public void onlyTheMasterSeesTheRoomsRowsAndALobbyHasNoPassword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalData self = new PersonalData();
        PersonalDataHolder.setPersonalData(self);

        self.setSelfPosition(0);
        VoiceSettingDialog master = new VoiceSettingDialog(activity);
        assertEquals(View.VISIBLE, visibility(master, R.id.ll_voice_change_topic));
        assertEquals(View.VISIBLE, visibility(master, R.id.ll_voice_change_password));
        assertEquals(View.VISIBLE, visibility(master, R.id.ll_voice_black_list));
        assertEquals(View.GONE, visibility(master, R.id.ll_voice_be_master));

        LantaRenConfig.setIsLobby(true);
        VoiceSettingDialog lobby = new VoiceSettingDialog(activity);
        assertEquals(View.VISIBLE, visibility(lobby, R.id.ll_voice_change_topic));
        assertEquals(View.GONE, visibility(lobby, R.id.ll_voice_change_password));
        LantaRenConfig.setIsLobby(false);

        self.setSelfPosition(3);
        VoiceSettingDialog member = new VoiceSettingDialog(activity);
        assertEquals(View.GONE, visibility(member, R.id.ll_voice_change_topic));
        assertEquals(View.GONE, visibility(member, R.id.ll_voice_change_password));
        assertEquals(View.GONE, visibility(member, R.id.ll_voice_black_list));
    }
}
