package mvp;

/**
 * Marker for the data a {@link RenderPresenter} hands to its {@link RenderView} to draw.
 */
public interface RenderData {
}
