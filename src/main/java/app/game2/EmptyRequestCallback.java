/*
 * No-op RequestCallback: success, failure and error results are all silently discarded.
 */
package app.game2;

public class EmptyRequestCallback implements RequestCallback {

    @Override
    public void onSuccess(String success) {
    }

    @Override
    public void onFailed(int code, String msg) {
    }

    @Override
    public void onError(Exception e) {
    }

}
