package app.util2;

/**
 * 初始化
 */
public interface Initializable {
    /**
     * 设置添加初始化window
     */
    void initWindow();

    /**
     * 初始化业务代码
     */
    void init();


    /**
     * 此方法主要是用来完成初始化的配置，如一些控件是否需要可见，一些数据源绑定等初始操作
     */
    void initData();

    /**
     * 用于加载页面控件id
     */
    void initView();

    /**
     * 初始化监听器方法
     * 监听器 ：BroadcastReceiver，Listener，EventBus等
     */
    void initListener();


    /**
     * 初始化点击、触摸事件方法
     * 如：Button.setOnClickListener，RecyclerAdapter.setOnItemClickListener等
     */
    void initEvent();
}
