package adapter;

import holder.BaseViewHolder;

/**
 * Base of the grid item holders in widget (ImageTextHolder, ImageTextCardHolder).
 */
public class BaseViewHolder2 extends BaseViewHolder {
}
