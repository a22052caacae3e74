/*
 * The report reasons the server offers for a user: each with the type sent back with a report and
 * the text shown for it.
 */
package cybemex.project.whisperroom;

import java.util.List;

import bean.BaseBean2;

public class ReportInfo implements BaseBean2 {
    public List<ReportType> report_types;

    public List<ReportType> getReport_types() {
        return report_types;
    }

    public static class ReportType implements BaseBean2 {
        public String type;
        public String content;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
