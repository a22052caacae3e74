/*
 * Wraps a single upgraded collection three levels deep, as giftResult.data.gift_upgrade, for
 * parsing a nested response.
 */
package cybemex.project.common.exhibition.gift.collect;

import bean.BaseBean2;

public class ExhibitionCollectUpgrade implements BaseBean2 {

    public ExhibitionCollectionResult giftResult;


    public static class ExhibitionCollectionResult implements BaseBean2 {
        public ExhibitionCollectionResultData data;
    }

    public static class ExhibitionCollectionResultData implements BaseBean2 {
        public ExhibitionCollectInfo.ExhibitionCollection gift_upgrade;
    }
}
