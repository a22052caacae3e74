/*
 * Fragment on BaseLoadingFragment whose onCreateAnimation returns null for every transition
 * instead of building an Animation.
 */
package app.fragment;

import android.view.animation.Animation;

import androidx.annotation.Nullable;

import base.BaseLoadingFragment;

public class NoAnimationFragment extends BaseLoadingFragment {

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }
}
