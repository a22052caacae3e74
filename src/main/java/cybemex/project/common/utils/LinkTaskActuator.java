/*
 * Runs Runnables one after another as a chain: Task wraps a Runnable, link joins two tasks in both
 * directions and returns the new one so calls can be chained, and execute walks back to the first
 * task and runs every task forward on the calling thread. Each task's Runnable runs at most once.
 */
package cybemex.project.common.utils;

/**
 * 链式任务：Task 通过 link 串联前后任务
 */
public enum LinkTaskActuator {

    INSTANCE;

    public static class Task implements Runnable {
        private Runnable mRunnable;

        private Task mPre = null;
        private Task mNext = null;
        private boolean mWantedThread = false;

        public Task(Runnable runnable) {
            this.mRunnable = runnable;
            this.mWantedThread = false;
        }

        public Task(Runnable runnable, boolean wantedThread) {
            this.mRunnable = runnable;
            this.mWantedThread = wantedThread;
        }

        private void setNext(Task next) {
            this.mNext = next;
        }

        private void setPre(Task pre) {
            this.mPre = pre;
        }

        private Task getNext() {
            return mNext;
        }

        private Task getPre() {
            return mPre;
        }

        /**
         * a.link(b).link(c) builds a, then b, then c, because each call returns its argument.
         */
        public Task link(Task next) {
            next.setPre(this);
            this.mNext = next;
            return next;
        }

        /**
         * Can be called on any task in the chain; the backward walk means the whole chain runs
         * from its head, not just the tasks after this one.
         */
        public void execute() {
            Task head = this;
            while (head.getPre() != null) {
                head = head.getPre();
            }
            for (Task task = head; task != null; task = task.getNext()) {
                task.run();
            }
        }

        @Override
        public void run() {
            // The Runnable is cleared in finally, so a second execute or run skips it; an
            // exception is printed and does not stop the later tasks in the chain.
            if (mRunnable != null) {
                try {
                    mRunnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mRunnable = null;
                }
            }
        }
    }
}
