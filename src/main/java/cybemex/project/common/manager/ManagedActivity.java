package cybemex.project.common.manager;

/**
 * 结合 RoomActivityManager 这个类来使用
 */
public interface ManagedActivity {

    /*当前 Activity 的名字*/
    String getActivityName();

    /*同一个时候 , 是否只允许一个同一个类型的 Activity 存活*/
    boolean singleton();

    /*当 Activity 单一模式时 , 会发现有必要将旧的 Activity 进行 finish。此时会先调用这里再添加*/
    void onFinish();
}
