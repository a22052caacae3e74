/*
 * Reuses EnterLoadingDialog and only swaps its dialog_text label for the share-image loading
 * string, right after the parent constructor has run.
 */
package cybemex.project.common.share;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;

import cybemex.project.common.dialog.EnterLoadingDialog;
import cybemex.project.common.utils.MessageUtils;

public class ShareLoadingDialog extends EnterLoadingDialog {

    public ShareLoadingDialog(@NonNull Context context) {
        super(context);
        TextView textView = (TextView) findViewById(R.id.dialog_text);
        textView.setText(MessageUtils.getString(R.string.string_share_image_loading));
    }
}
