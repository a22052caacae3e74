/*
 * Shows a one-button system message with a title and black body text; pressing the button
 * dismisses it, and every dismiss call then runs the optional onDismiss callback after the base
 * dismiss.
 */
package cybemex.project.common.dialog;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;

public class SystemMessageDialog extends SafeDialog implements View.OnClickListener {

    private final TextView mTitle;
    private final TextView mContent;
    private final Runnable onDismiss;

    public SystemMessageDialog(@NonNull Context context, Runnable onDismiss) {
        super(context, R.style.DarkDialogAllowDismiss);
        setContentView(R.layout.layout_dialog_system);
        mTitle = findViewById(R.id.system_dialog_title);
        mContent = findViewById(R.id.system_dialog_msg);
        // setTextColor overrides whatever text colour the layout gives the body, so it is always
        // black.
        mContent.setTextColor(context.getResources().getColor(android.R.color.black));
        Button mButton = findViewById(R.id.system_dialog_button);
        mButton.setOnClickListener(this);
        this.onDismiss = onDismiss;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (onDismiss != null) {
            onDismiss.run();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks from any other view routed to this listener are ignored.
        if (id == R.id.system_dialog_button) {
            dismiss();
        }
    }

    /**
     * Left empty because this dialog keeps no handlers or tasks of its own.
     */
    @Override
    public void release() {

    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }


}
