package com.quavonor.gdxkit.gdx;

/**
 * Stand-in for the gdxkit view controller (the libGDX view that draws the room's pet scene): a
 * renderer, not rebuilt here. The voice room's main view only names its type (its pet listener
 * hands none out).
 */
public class GdxViewController {
}
