/*
 * Turns stored game records into a report for one game type, with one time-and-score item per
 * record.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.cybemex.lib_datasource.bean.MiniGameRecordEntity;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ActionModel;

public class MiniGameRecordReport implements ActionModel {

    public String gtype;
    public ArrayList<MiniGameRecordReportItem> ginfo;

    /**
     * Builds the report in the order of src. For example, two entities with cost times 30 and 45
     * become ginfo items with time 30 and time 45, each with its score. A null src gives an empty
     * list.
     */
    public static MiniGameRecordReport createReport(String gtype, List<MiniGameRecordEntity> src) {
        MiniGameRecordReport result = new MiniGameRecordReport();
        result.gtype = gtype;
        ArrayList<MiniGameRecordReportItem> infoTemp = new ArrayList<>();
        if (src != null) {
            for (MiniGameRecordEntity temp : src) {
                MiniGameRecordReportItem itemTemp = new MiniGameRecordReportItem();
                itemTemp.time = temp.getGameCostTime();
                itemTemp.score = temp.getGameScoreRecordValue();
                infoTemp.add(itemTemp);
            }
        }
        // ginfo is always a new list, never null, even when src is null or empty.
        result.ginfo = infoTemp;
        return result;
    }


    public static class MiniGameRecordReportItem implements ActionModel {

        public long time;
        public long score;
    }

}
