/*
 * Copies one GIF plain text extension out of a buffer: its fixed header plus every data sub-block
 * through the zero terminator.
 */
package cybemex.project.voice.gif;

public class PlainTextExtension
{
    public int size;
    public byte[] bytes;

    /**
     * Constructs a PlainTextExtension by copying its bytes, including all data sub-blocks,
     * from the given buffer starting at offset.
     */
    public PlainTextExtension(byte[] bytes, int offset) 
    {
        int nextByte;
        int limit = Math.max(0, bytes.length - offset);
        // The first sub-block length follows a 15-byte fixed part; with a length of 4 and then a
        // 0, the size becomes 16+4+1 = 21.
        nextByte = 15 < limit ? bytes[offset + 15] & 0xFF : 0;
        size = 16;
        while (nextByte != 0)
        {
            size += nextByte;
            if (size >= limit)
            {
                break;
            }
            nextByte = bytes[offset + size] & 0xFF;
            size += 1;
        }
        // Clamping to the available bytes keeps arraycopy inside the source array.
        size = Math.min(size, limit);
        this.bytes = new byte[size];
        System.arraycopy(bytes, offset, this.bytes, 0, size);
    }
}
