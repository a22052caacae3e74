/*
 * Turns raw lyric text into a list of LrcRow lines.
 */
package cybemex.project.voice.musiccompany.lyric;

import java.util.List;

import app.callback2.ActionModel;

import cybemex.project.voice.musiccompany.lyric.impl.LrcRow;

/**
 * 歌词构造 - 返回歌词行
 */

public interface ILrcBuilder extends ActionModel {

    public List<LrcRow> getLrcRows(String rawLrc);
}
