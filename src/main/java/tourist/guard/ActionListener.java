package tourist.guard;

/**
 * Asked before an action (sending a red packet) goes ahead; true stops it. Implementers override
 * one of the three forms: intercept() asks isBlocked(), which asks onAction(); none overridden
 * means nothing is stopped.
 */
public interface ActionListener {

    default boolean intercept() {
        return isBlocked();
    }

    default boolean isBlocked() {
        return onAction();
    }

    default boolean onAction() {
        return false;
    }
}
