/*
 * Copies one GIF comment extension out of a buffer: the header bytes plus every data sub-block up
 * to the zero terminator.
 */
package cybemex.project.voice.gif;

public class CommentExtension
{
    public int size;
    public byte[] bytes;

    /**
     * Constructs a CommentExtension by copying its bytes, including all data sub-blocks,
     * from the given buffer starting at offset.
     */
    public CommentExtension(byte[] bytes, int offset) 
    {
        int nextByte;
        int limit = Math.max(0, bytes.length - offset);
        // Example: a length of 5 at byte 2 gives size 8, then a 0 read at offset 8 ends the loop
        // with size 9.
        nextByte = 2 < limit ? bytes[offset + 2] & 0xFF : 0;
        size = 3;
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
        // A truncated buffer yields a shorter copy instead of an out-of-range read.
        size = Math.min(size, limit);
        this.bytes = new byte[size];
        System.arraycopy(bytes, offset, this.bytes, 0, size);
    }
}
