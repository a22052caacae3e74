package app.adapter;

import holder.BaseViewHolder;

/**
 * Base of the mini-game map holders.
 */
public class BaseViewHolder2 extends BaseViewHolder {
}
