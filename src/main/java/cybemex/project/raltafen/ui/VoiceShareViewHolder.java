/*
 * Holds one share entry's icon and name views, filled in by FMShareViewPagerGroup.
 */
package cybemex.project.raltafen.ui;

import android.widget.ImageView;
import android.widget.TextView;

import holder.BaseViewHolder;

public class VoiceShareViewHolder extends BaseViewHolder {

    public ImageView iconView;
    public TextView nameView;


}
