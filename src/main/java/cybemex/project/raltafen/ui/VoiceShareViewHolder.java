package cybemex.project.raltafen.ui;

import android.widget.ImageView;
import android.widget.TextView;

import adapter.BaseViewHolder2;

/**
 * The fields are set only by the pager group's findViewById lookups.
 */
public class VoiceShareViewHolder extends BaseViewHolder2 {

    public ImageView iconView;
    public TextView nameView;


}
