package cybemex.project.voice.view;

import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import adapter.BaseViewHolder2;

/**
 * Avatar and name views of one cell, filled by AnonymousRolesPagerGroup.
 */
public class AnonymousRolesViewHolder extends BaseViewHolder2 {

    public CircleImageView mImageView;

    public TextView mTextView;
}
