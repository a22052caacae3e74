package base;

import app.dispatch2.MainThreadPoster;
import app.lifecycle2.ComponentLifeCycle;

public interface GameScheduler extends ComponentLifeCycle {
    /**
     * Created once when the interface is first used and shared by every caller that refers to it.
     */
    MainThreadPoster defaultScheduler = new MainThreadPoster();
    /**
     * 将任务加入队列尾
     *
     * @param runnable 任务
     */
    void post(Runnable runnable);

    /**
     * 延迟某段时间之后将任务加入队列尾
     *
     * @param runnable 任务
     * @param delayed  延迟
     */
    void postDelayed(Runnable runnable, long delayed);

    /**
     * 将任务加入到对首
     *
     * @param runnable 任务
     */
    void postAtFrontOfQueue(Runnable runnable);

    /**
     * 清空队列
     */
    void release();

    /**
     * 移除对应的任务
     * @param runnable 任务
     */
    void remove(Runnable runnable);
}
