/*
 * A RenderView also told when it joins or leaves an Activity, and of activity results.
 */
package mvp;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

public interface ActivityRenderView<T extends RenderData> extends RenderView<T>
{

    void attach(Activity activity);

    void detach(Activity activity);

    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
}
