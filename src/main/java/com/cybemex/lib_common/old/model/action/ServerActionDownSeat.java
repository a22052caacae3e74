package com.cybemex.lib_common.old.model.action;

/**
 * 主动下麦 被踢下麦
 */

public class ServerActionDownSeat extends ServerActionUpSeat {
}
