/*
 * Marker type for animation surfaces, adding nothing beyond Destroyable.
 */
package cybemex.project.common.effect;

import lifecycle.Destroyable;

public interface IBaseAnimationSurface extends Destroyable {
}
