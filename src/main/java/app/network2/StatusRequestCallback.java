/*
 * Adds an empty onHttpError on top of DefaultRequestCallback, so subclasses need only implement
 * onSuccess.
 */
package app.network2;

public abstract class StatusRequestCallback extends DefaultRequestCallback {
    @Override
    public void onHttpError(int errorCode, String msg) {
    }

}
