/*
 * Asks the global service to play background music by starting it with an intent carrying the
 * action, media type and duration; any failure to start the service is printed and swallowed.
 */
package cybemex.project.voice.manager;

import android.content.Context;
import android.content.Intent;

import com.cybemex.lib_common.old.GlobalService;
import com.cybemex.lib_common.old.utils.IntentExtras;

public class LantaRenManager {

    public static void playSound(Context context, String mediaType,int mediaDurTime){
        try {
            Intent bgm = new Intent(context, GlobalService.class);
            bgm.putExtra("global_action", "global_background_music");
            IntentExtras.setMediaType(bgm,mediaType);
            IntentExtras.setMediaDurTime(bgm,mediaDurTime);
            context.startService(bgm);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
