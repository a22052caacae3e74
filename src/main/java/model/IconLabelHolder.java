package model;

import android.widget.ImageView;
import android.widget.TextView;

import adapter.BaseViewHolder2;

/**
 * Fields start null and must be assigned by whoever binds the row.
 */
public class IconLabelHolder extends BaseViewHolder2 {
    public ImageView icon;
    public TextView label;
}
