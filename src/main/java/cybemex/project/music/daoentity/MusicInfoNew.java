/*
 * Adds a server primary key field, _id, to MusicInfo's fields.
 */
package cybemex.project.music.daoentity;

import bean.BaseBean2;
import com.cybemex.lib_datasource.bean.MusicInfo;

public class MusicInfoNew extends MusicInfo implements BaseBean2 {

   public String _id;//服务器主键

}
