package cybemex.project.common.model.action;

import com.cybemex.lib_common.old.model.action.ServerActionContainsPosition;
import bean.BaseBean2;

public class ServerActionShowEmoticon extends ServerActionContainsPosition implements BaseBean2 {

    public String type;
    public String url;//下载地址
    public String mark;//标示
    public String thumbnail;

}
