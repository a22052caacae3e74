package cybemex.project.voice.musiccompany.lyric;

import app.callback2.ActionModel;

import cybemex.project.voice.musiccompany.lyric.impl.LrcRow;

/**
 * lrc listener
 */

public interface ILrcViewListener extends ActionModel {

    /**
     * call when lrc seek to
     *
     * @param time
     * @param current
     */
    void onLrcSeeked(int time, LrcRow current);
}
