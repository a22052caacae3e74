/*
 * Gives onError an empty body, so subclasses only have to implement onHttpError and onSuccess.
 */
package app.network2;

public abstract class DefaultRequestCallback implements RequestCallback {
    @Override
    public void onError(Exception e) {

    }
}
