package com.cybemex.lib_common.mvp;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import app.mvp.BaseModel;
import app.mvp.BasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A view kept by its fragment and shown again is still bound to its presenter. */
@RunWith(RobolectricTestRunner.class)
public class BaseViewReattachTest {

    static class Presenter extends BasePresenter<BaseModel, BaseView, Object> {
        @Override public BaseModel createModel() { return null; }
        @Override public Object getContract() { return null; }
    }

    static class View extends BaseView<Presenter, Object> {
        View(Context context) { super(context); }
        @Override public Presenter getPresenter() { return new Presenter(); }
        @Override public Object getContract() { return null; }
        @Override public void initView2(Context context) { }
    }

    @Test
    public void viewAttachedAgainIsBoundToItsPresenter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View view = new View(activity);
        view.onCreate();
        root.addView(view);

        root.removeView(view);
        root.addView(view);

        assertSame(view, view.presenter.getView());
    }
}
