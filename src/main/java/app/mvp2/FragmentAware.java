/*
 * A Renderer that is told when a Fragment is attached and detached.
 */
package app.mvp2;

import androidx.fragment.app.Fragment;

public interface FragmentAware <T extends FamilyMessage> extends Renderer<T> {


    void onFragmentAttached(Fragment fragment);

    void onFragmentDetached(Fragment fragment);

}
