/*
 * A RenderView notified when it is attached to and detached from a Fragment.
 */
package mvp;

import androidx.fragment.app.Fragment;

public interface FragmentRenderView<T extends RenderData> extends RenderView<T>
{

    void onFragmentAttach(Fragment fragment);

    void onFragmentDetach(Fragment fragment);
}
