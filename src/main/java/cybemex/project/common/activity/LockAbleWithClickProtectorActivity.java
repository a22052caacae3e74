/*
 * Routes protected clicks through a ClickProtector that forwards each accepted click to the
 * subclass's onClickWithProtector.
 */
package cybemex.project.common.activity;
import com.cybemex.lib_common.old.common.activity.LockAbleActivity;

import android.view.View;

import app.util2.ClickProtector;

public abstract class LockAbleWithClickProtectorActivity extends LockAbleActivity {
    public final ClickProtector clickProtector = new ClickProtector() {
        @Override
        public void onClickWithProtector(View v) {
            LockAbleWithClickProtectorActivity.this.onClickWithProtector(v);
        }
    };

    public LockAbleWithClickProtectorActivity() {
        // Field initializers run before this body, so clickProtector exists when the TimeIntercept
        // built with 1500 is added.
        clickProtector.addIntercept(new ClickProtector.TimeIntercept(1500));
    }

    public abstract void onClickWithProtector(View protectedView);

}
