/*
 * Event objects that each carry a MyCallback in a public, mutable field set by the constructor.
 * The three subclasses add nothing but their own type, while GoogleLogOutEvent stands alone and
 * carries no callback.
 */
package cybemex.project.common.union;

import cybemex.project.common.bridge.MyCallback;

public class UnifiedLoginEvent {

    public MyCallback callback;

    public UnifiedLoginEvent(MyCallback callback) {

        this.callback = callback;
    }

    public static class huaweiLoginEvent extends UnifiedLoginEvent {
        public huaweiLoginEvent(MyCallback callback) {
            super(callback);
        }
    }

    public static class GoogleLoginEvent extends UnifiedLoginEvent {

        public GoogleLoginEvent(MyCallback callback) {
            super(callback);
        }
    }

    /**
     * Does not extend UnifiedLoginEvent, so it has no callback field.
     */
    public static class GoogleLogOutEvent {

        public GoogleLogOutEvent() {
        }
    }

    public static class LineLoginEvent extends UnifiedLoginEvent {
        public LineLoginEvent(MyCallback callback) {
            super(callback);
        }
    }
}
