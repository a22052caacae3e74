/*
 * Caches one glyph outline Path per UTF-16 char, drawn with the given Paint, and hands out copies.
 * A two-level int table maps a char to a slot in the paths list. The high byte picks a 256-entry
 * block, which is allocated on first use, and the low byte picks the slot inside it. Slot 0 means
 * "not cached", so a lookup needs no separate flag.
 */
package cybemex.project.common.bridge.svg;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * {@link GlyphPathBag} is used to store multiple {@link Path}s for unicode characters.
 */
class GlyphPathBag {
    private final Paint paint;
    private final ArrayList<Path> paths = new ArrayList<>();

    /**
     * storage: data[unicode >> 8][unicode & 0xFF]
     */
    private final int[][] data = new int[256][];

    GlyphPathBag(Paint paint) {
        this.paint = paint;
        // Fills slot 0 so that no real glyph ever gets index 0, which is the default value in a
        // fresh int block.
        paths.add(new Path());
    }

    private int getIndex(char unicode) {
        int[] sub = data[unicode >> 8];
        if (sub == null) {
            return 0;
        } else {
            return sub[unicode & 0xFF];
        }
    }

    /**
     * @param character is used only when Path not found in {@link #paths}.
     * @return a copy of the cached {@link Path}, which is created and cached first if missing.
     */
    Path getOrCreateAndCache(char unicode, String character) {
        Path path;
        int index = getIndex(unicode);
        if (index != 0) {
            path = paths.get(index);
        } else {
            path = new Path();
            paint.getTextPath(character, 0, 1, 0, 0, path);
            int[] sub = data[unicode >> 8];
            if (sub == null) {
                sub = new int[256];
                data[unicode >> 8] = sub;
            }
            // The new path's index is the list size before the add, so the first cached glyph gets
            // 1. The character string must hold at least one char, since getTextPath reads index 0
            // to 1.
            sub[unicode & 0xFF] = paths.size();
            paths.add(path);
        }
        // Callers get a copy and may transform it without changing the cached outline.
        Path copy = new Path();
        copy.addPath(path);
        return copy;
    }
}
