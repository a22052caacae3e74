package cybemex.project.voice.musiccompany.lyric.impl;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cybemex.project.voice.musiccompany.lyric.ILrcBuilder;

/**
 * Reads LRC lyrics: each "[mm:ss.xx]text" line (a line may carry several times) becomes a row at
 * that time; other lines (tags such as [ar:...], blank lines) are skipped. Rows come sorted by time.
 */
public class DefaultLrcBuilder implements ILrcBuilder {

    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");

    @Override
    public List<LrcRow> getLrcRows(String rawLrc) {
        List<LrcRow> rows = new ArrayList<>();
        if (TextUtils.isEmpty(rawLrc)) {
            return rows;
        }
        for (String line : rawLrc.split("\\r?\\n")) {
            Matcher m = TIME.matcher(line);
            List<Long> times = new ArrayList<>();
            int end = 0;
            while (m.find() && m.start() == end) {
                long ms = Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000;
                String fraction = m.group(3);
                if (fraction != null) {
                    // ".5" is half a second, ".05" and ".050" five hundredths.
                    ms += Long.parseLong((fraction + "00").substring(0, 3));
                }
                times.add(ms);
                end = m.end();
            }
            String content = line.substring(end).trim();
            for (long time : times) {
                rows.add(new LrcRow(time, content));
            }
        }
        Collections.sort(rows, (a, b) -> Long.compare(a.time, b.time));
        return rows;
    }
}
