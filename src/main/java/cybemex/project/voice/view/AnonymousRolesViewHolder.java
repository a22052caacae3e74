package cybemex.project.voice.view;

import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import holder.BaseViewHolder;

/**
 * Filled by AnonymousRolesPagerGroup with an item's circular avatar view and name view.
 */
public class AnonymousRolesViewHolder extends BaseViewHolder {

    public CircleImageView mImageView;

    public TextView mTextView;
}
