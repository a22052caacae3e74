package com.cybemex.lib_common.old.effect;

import lifecycle.Destroyable;

/**
 * Marker type: an animation surface declares nothing beyond Destroyable.
 */
public interface IBaseAnimationSurface extends Destroyable {

}
