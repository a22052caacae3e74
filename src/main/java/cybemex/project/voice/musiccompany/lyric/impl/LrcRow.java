package cybemex.project.voice.musiccompany.lyric.impl;

import app.callback2.ActionModel;

/** One line of a song's lyrics: when it starts (ms) and its text. */
public class LrcRow implements ActionModel {
    public long time;
    public String content;

    public LrcRow(long time, String content) {
        this.time = time;
        this.content = content;
    }
}
