package widget;

import android.widget.ImageView;
import android.widget.TextView;

import adapter.BaseViewHolder2;

/**
 * Same shape as ImageTextHolder. icon and text stay null until assigned.
 */
public class ImageTextCardHolder extends BaseViewHolder2 {
    public ImageView icon;
    public TextView text;
}
