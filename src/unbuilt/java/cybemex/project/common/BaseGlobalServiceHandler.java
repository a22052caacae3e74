/*
 * Default IGlobalServiceHandler that cares about no message type and ignores every message. Its
 * destroy drops the GlobalService2 reference, so subclasses must not use mGlobalService
 * afterwards.
 */
package cybemex.project.common;

public abstract class BaseGlobalServiceHandler implements IGlobalServiceHandler {
    protected GlobalService2 mGlobalService;

    public BaseGlobalServiceHandler(GlobalService2 globalService) {
        this.mGlobalService = globalService;
    }

    @Override
    public boolean isCareType(String type) {
        return false;
    }

    @Override
    public void handleMessage(String type, String message) {

    }

    @Override
    public void destroy() {
        mGlobalService = null;
    }
}
