package cybemex.project.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.old.effect.entereffect.EnterEffectView;
import com.cybemex.lib_common.old.view.ConstellationFrameAnimView;
import com.tencent.qgame.animplayer.AnimView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * JS's decoration preview (steps/gifts/decor_preview.steps): each kind of decoration opens its
 * own preview dialog, which plays the decoration its manifest holds through the app's effect
 * player; checked at each report, while the preview shows.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorPreviewTest {

    @Test
    public void eachDecorationPlaysInItsPreview() throws Exception {
        AppStart.startBackend();
        AppStart start = new AppStart().launch(null);
        for (String line : Files.readAllLines(Paths.get("src/test/resources/steps/gifts/decor_preview.steps"))) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            start.step(line);
            List<Dialog> dialogs = start.shownDialogs();
            Dialog preview = dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
            if (line.equals("report card_preview")) {
                assertTrue(preview instanceof UserProfileShowDialog);
                ConstellationFrameAnimView top = find(preview.getWindow().getDecorView(), ConstellationFrameAnimView.class);
                assertTrue(top.getVisibility() == View.VISIBLE && top.getDrawable() != null);
            } else if (line.equals("report page_preview")) {
                assertTrue(preview instanceof PersonalInfoDialog);
                assertTrue(find(preview.getWindow().getDecorView(), AnimView.class).isRunning());
            } else if (line.equals("report enter_preview")) {
                assertTrue(preview instanceof AdmissionEffectsDialog);
                EnterEffectView entrance = find(preview.getWindow().getDecorView(), EnterEffectView.class);
                assertTrue(entrance.showing);
                assertEquals("Dana", entrance.nameView.getText().toString());
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
