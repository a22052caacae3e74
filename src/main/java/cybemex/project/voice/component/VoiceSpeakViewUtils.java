/*
 * Holds a static bindView entry point whose body performs no work.
 */
package cybemex.project.voice.component;

import android.view.View;

public final class VoiceSpeakViewUtils {

    public static void bindView(VoiceSpeakViewComponent component, View view) {
    }
}
