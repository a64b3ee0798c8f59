package app.control;

/**
 * 业务控制器
 */
public interface Controller {
    /**
     * 开始工作
     */
    void start();

    /**
     * 指明当前Controller是否处于活动状态
     */
    boolean isActive();
}
