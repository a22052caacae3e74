package app.gme.volume;

import android.content.Intent;

/**
 * One volume report of the voice engine. The intent's extras map each speaking member's id to
 * its level (Integer).
 */
public class VolumeChangeEvent {

    public Intent intent;
}
