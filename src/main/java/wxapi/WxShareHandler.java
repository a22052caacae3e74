/*
 * PayHandler subclass that passes its tag and listener to the superclass and also keeps them,
 * together with the Activity, in its own final fields.
 */
package wxapi;

import android.app.Activity;
import android.content.Intent;

import app.pay.PayHandler;
import app.pay.PayListener;

public class WxShareHandler extends PayHandler {

    public final Activity activity;
    public final String tag;
    /**
     * The same PayListener instance that the constructor passes to super.
     */
    public final PayListener listener2;

    public WxShareHandler(Activity activity, String tag, PayListener listener) {
        super(tag, listener);
        this.activity = activity;
        this.tag = tag;
        this.listener2 = listener;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void startPay() {

    }

    @Override
    public void checkState() {

    }

    @Override
    public void cleanup() {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
