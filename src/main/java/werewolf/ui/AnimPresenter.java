package werewolf.ui;

import java.util.List;

/**
 * The matching animation of a werewolf room's match view (one player, or teams).
 */
public interface AnimPresenter {

    /**
     * The images (or names) the animation shows, as the match state lists them.
     */
    void setImages(List<String> images);

    void start();

    void destroy();
}
