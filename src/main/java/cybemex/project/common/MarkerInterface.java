package cybemex.project.common;

/**
 * 一个标识类,自身为空接口
 */
public interface MarkerInterface {}
