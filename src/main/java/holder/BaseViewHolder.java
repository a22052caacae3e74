package holder;

/**
 * The holder a GridViewPagerGroup stores in each grid item's tag; subclasses keep the item's
 * child views.
 */
public class BaseViewHolder {
}
