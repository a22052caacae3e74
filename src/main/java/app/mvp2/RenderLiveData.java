package app.mvp2;

import androidx.lifecycle.MutableLiveData;

import app.callback2.Callback2;

/**
 * hold a variable and modify it
 * don't have internal lifecycle
 * use live data as a common data holder(avoid creation too many classes that do the 'same' thing)
 *
 * MutableLiveData 内部实现中 LifecycleOwner 负责维护 状态及生命周期
 */
public class RenderLiveData<T> extends MutableLiveData<T> {


    public RenderLiveData() {
        super();
    }

    /**
     * Changes the held value in place, then sets it again so observers fire. Does nothing when
     * either the value or the callback is null.
     */
    public void modify(Callback2<T> callback) {
        T value = getValue();
        if (value == null) {
            return;
        }
        if (callback != null) {
            callback.func(value);
            setValue(value);
        }
    }


    /**
     * Delivers at once through setValue instead of queuing, so callers must already be on the main
     * thread.
     */
    @Override
    public void postValue(T t) {
        super.setValue(t);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
