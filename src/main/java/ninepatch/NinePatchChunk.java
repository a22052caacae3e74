/*
 * Parses a serialized nine-patch chunk into division arrays, colors and padding. fromBytes reads
 * in native byte order: a flag byte, three count bytes, two skipped ints, four padding ints and
 * one more skipped int. After these come the x divisions, the y divisions and the colors, each as
 * ints, in that order. The division counts must be even and nonzero, otherwise parsing throws.
 */
package ninepatch;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {

    public static final int FLAG_DISABLED = 0x0;

    public static final int FLAG_ENABLED = 0x1;

    public final Rect padding = new Rect();
    public int[] xDivisions;
    public int[] yDivisions;
    public int[] colors;

    /**
     * Validates the number of divisions in dimension
     *
     * @param numDivisions
     *            the number of divisions in that dimension
     * @throws RuntimeException
     *             If the chunk data is invalid
     */
    public static void validateDivisionCount(int numDivisions) {
        // For example, a count of 4 passes, while 0 or 3 throws.
        if (numDivisions == 0 || (numDivisions & 0x1) != 0) {
            throw new RuntimeException("invalid nine-patch: " + numDivisions);
        }
    }

    public static NinePatchChunk fromBytes(byte[] chunkArray) {
        ByteBuffer buffer = ByteBuffer.wrap(chunkArray).order(ByteOrder.nativeOrder());
        // A zero first byte means there is no chunk, and null is returned.
        byte wasDeserialized = buffer.get();

        if (wasDeserialized == FLAG_DISABLED)
            return null;

        NinePatchChunk chunk = new NinePatchChunk();
        // Counts are read from signed bytes, so a byte value of 128 or more gives a negative size
        // and NegativeArraySizeException.
        chunk.xDivisions = new int[buffer.get()];
        chunk.yDivisions = new int[buffer.get()];
        chunk.colors = new int[buffer.get()];

        validateDivisionCount(chunk.xDivisions.length);
        validateDivisionCount(chunk.yDivisions.length);

        // skip two unused fields
        buffer.getInt();
        buffer.getInt();

        chunk.padding.left = buffer.getInt();
        chunk.padding.right = buffer.getInt();
        chunk.padding.top = buffer.getInt();
        chunk.padding.bottom = buffer.getInt();

        // skip another unused field
        buffer.getInt();

        readInts(chunk.xDivisions, buffer);
        readInts(chunk.yDivisions, buffer);
        readInts(chunk.colors, buffer);
        return chunk;
    }

    public static void readInts(int[] what, ByteBuffer from) {
        final int N = what.length;
        for (int i = 0; i < N; i++) {
            what[i] = from.getInt();
        }
    }
}
