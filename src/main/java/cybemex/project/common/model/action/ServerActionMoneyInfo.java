/*
 * Nests the balances as data.money.gold and data.money.dim; data and money both start null, so
 * readers must check each level.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionMoneyInfo implements BaseBean2 {

    public static class Money implements BaseBean2 {

        public long gold;
        public long dim;
    }

    public static class Data implements BaseBean2 {

        public ServerActionMoneyInfo.Money money;
    }

    public ServerActionMoneyInfo.Data data;
}
