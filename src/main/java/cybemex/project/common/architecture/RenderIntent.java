package cybemex.project.common.architecture;

import androidx.lifecycle.MutableLiveData;

/**
 * What a view hands its presenter to act on (a value the presenter observes).
 */
public class RenderIntent<T> extends MutableLiveData<T> {
}
