package com.cybemex.lib_common.old.effect;

import app.callback2.Destroyable2;

/**
 * Marker type: an animation surface declares nothing beyond Destroyable2.
 */
public interface IBaseAnimationSurface extends Destroyable2 {

}
