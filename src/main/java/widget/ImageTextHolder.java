package widget;

import android.widget.ImageView;
import android.widget.TextView;

import adapter.BaseViewHolder2;

/**
 * Nothing here sets icon or text. They stay null until assigned.
 */
public class ImageTextHolder extends BaseViewHolder2 {
    public ImageView icon;
    public TextView text;
}
