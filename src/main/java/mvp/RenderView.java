/*
 * Implemented by views that display one RenderData type pushed to them.
 */
package mvp;

public interface RenderView<T extends RenderData>
{
    void render(T renderData);
}
