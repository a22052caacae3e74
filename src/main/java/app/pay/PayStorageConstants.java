/*
 * Names for the local payment database and its order-record tables, plus result codes: 0 for OK,
 * -1 for error, -2 for cancel.
 */
package app.pay;

public class PayStorageConstants {

    public static final String DB_NAME = "werewolf_db";
    public static final String PAY_ORDER_RECORD_TABLE = "PayOrderRecord";
    public static final String PAY_SUBS_ORDER_RECORD_TABLE = "PaySubsOrderAssitRecord";

    public static final int   CODE_OK = 0;
    public static final int   CODE_ERROR = -1;
    public static final int   CODE_CANCEL = -2;

}
