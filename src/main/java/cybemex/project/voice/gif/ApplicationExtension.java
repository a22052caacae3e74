/*
 * Copies one GIF application extension out of a byte buffer into its own array, then reads header
 * fields at fixed offsets of that copy.
 */
package cybemex.project.voice.gif;

public class ApplicationExtension
{
    // total length of the extension in bytes, including all data sub-blocks and the terminator
    public int size;    //extension_size

    public byte[] bytes;

    /**
     * Constructs an ApplicationExtension by copying its bytes, including all data sub-blocks,
     * from the given buffer starting at offset.
     */
    public ApplicationExtension(byte[] bytes, int offset)
    {
        int nextByte;
        // Bytes available from offset, clamped at 0 so an offset past the end copies nothing.
        int limit = Math.max(0, bytes.length - offset);

        // Byte 14 is the length of the first data sub-block after the fixed header; if it lies
        // outside the buffer, it counts as 0.
        nextByte = 14 < limit ? bytes[offset + 14] & 0xFF : 0;
        size = 15;
        // Example: a length of 3 at byte 14 gives size 18, then a 0 read at byte 18 gives 19, and
        // the loop stops.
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
        // Truncating to the available bytes keeps arraycopy within the buffer.
        size = Math.min(size, limit);
        this.bytes = new byte[size];
        System.arraycopy(bytes, offset, this.bytes, 0, size);
    }

    //extensionIntroducer
    public int getExtensionIntroducer()
    {
        return bytes[0] & 0xFF;
    }

    //extensionLabel
    public int getExtensionLabel()
    {
        return bytes[1] & 0xFF;
    }

    //blockSize1
    public int getBlockSize1()
    {
        return bytes[2] & 0xFF;
    }

    //applicationIdentifier
    public String getApplicationIdentifier()
    {
        // These getters need the copy to hold at least 14 bytes.
        return new String(bytes, 3, 8);
    }

    //applicationAuthenticationCode
    public String getApplicationAuthenticationCode()
    {
        return new String(bytes, 11, 3);
    }
}
