/*
 * Non-cancelable, full-width container dialog whose title and content views are supplied by
 * callers through addTitleView and addContentView.
 */
package cybemex.project.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class ShareDialog extends SafeDialog{
    private ViewGroup mDialogTitle;
    private ViewGroup mDialogContent;
    private View mClose;
    private Runnable mDismissRunnable;
    public ShareDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.layout_share_outof_game_dialog);
        mClose = findViewById(R.id.id_dialog_close);
        // The close button only runs the runnable from setDismissRunnable and does not dismiss by
        // itself; with none set, a tap does nothing.
        mClose.setOnClickListener(v -> {
            if(mDismissRunnable != null)
                mDismissRunnable.run();
        });
        mDialogContent = (ViewGroup)findViewById(R.id.id_dialog_content);
        mDialogTitle = (ViewGroup) findViewById(R.id.id_dialog_title);
        setCancelable(false);
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT.
        resizeDialog(-1,-2);
    }

    public void addContentView(View view){
        if(view != null)
            mDialogContent.addView(view);
    }

    public void addTitleView(View view){
        if(view != null)
            mDialogTitle.addView(view);
    }

    @Override
    public void release() {

    }

    public void setDismissRunnable(Runnable runnable){
        this.mDismissRunnable = runnable;
    }

}
