package com.cybemex.lib_common.old.model;

/**
 * ClassName: DisConnectInfoResult
 *
 * @desc 断线信息
 */
public class DisConnectInfoResult {

    /**
     * All three strings start null until they are assigned.
     */
    public String type;
    public String room_id;
    public String password;
}
