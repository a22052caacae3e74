package cybemex.project.voice.musiccompany.lyric;

import java.util.List;

import app.callback2.ActionModel;

import cybemex.project.voice.musiccompany.lyric.impl.LrcRow;

/**
 * lrc 视图定义
 */

public interface ILrcView extends ActionModel {

    /**
     * 设置歌词数据
     *
     * @param mLrcRows
     */
    void setLrc(List<LrcRow> mLrcRows);

    /**
     * seek to time
     *
     * @param mills
     */
    void seekLrcToTime(long mills);

    /**
     * set listener
     *
     * @param mLrcViewListener
     */
    void setListener(ILrcViewListener mLrcViewListener);
}
