/*
 * MutableLiveData whose current value can be edited in place and then published again.
 */
package mvp;

import androidx.lifecycle.MutableLiveData;

import app.callback2.Callback2;

public class ModifiableLiveData<T> extends MutableLiveData<T>
{

    /**
     * Goes straight to setValue, so the value is applied at once on the calling thread, which
     * LiveData requires to be the main thread.
     */
    @Override
    public void postValue(T value)
    {
        super.setValue(value);
    }

    @Override
    public void setValue(T value)
    {
        super.setValue(value);
    }

    /**
     * Does nothing without a current value or a callback.
     */
    public void modifyValue(Callback2<T> render)
    {
        T value = getValue();
        if (value == null || render == null)
        {
            return;
        }
        render.func(value);
        setValue(value);
    }
}
