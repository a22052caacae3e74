/*
 * Copies an 8-byte GIF Graphic Control Extension block out of a buffer and decodes its fields. The
 * packed byte at index 3 holds the reserved bits 7-5, the disposal method in bits 4-2, the user
 * input flag in bit 1 and the transparency flag in bit 0.
 */
package cybemex.project.voice.gif;

import app.toolkit.IoUtils;

public class GraphicControlExtension {


    public int size = 8;
    public byte[] bytes = new byte[size];

    public GraphicControlExtension(byte[] bytes, int offset) {
        // The source must hold at least offset + 8 bytes, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(bytes, offset, this.bytes, 0, this.bytes.length);
    }


    public int getBlockSize() {
        return (int) (bytes[2] & 0xFF);
    }

    public int getDelayTime() {
        // The value is little-endian: bytes 0x0A and 0x00 at indexes 4 and 5 give 10, which GIF
        // counts in hundredths of a second.
        return (int) ((bytes[4] & 0xFF) + ((bytes[5] & 0xFF) << 8));
    }

    public int getDisposalMothod() {
        return (int) (bytes[3] & 0x1c) >> 2;
    }

    public int getExtensionIntroducer() {
        return (int) (bytes[0] & 0xFF);
    }

    public int getGraphicControlLabel() {
        return (int) (bytes[1] & 0xFF);
    }

    public int getReserved() {
        return (int) (bytes[3] & 0xE0) >> 5;
    }

    public int getTransparentColorFlag() {
        return (int) (bytes[3] & 0x01);
    }

    public int getTransparentColorIndex() {
        return (int) (bytes[6] & 0xFF);
    }


    public int getUserInputFlag() {
        return (int) (bytes[3] & 0x02) >> 1;
    }


    // Rebuilds the packed fields byte with the transparent color flag set.
    public void setTransparentColorFlagTrue() {
        int target = (getReserved() << 5) | (getDisposalMothod() << 2) |
                (getUserInputFlag() << 1) | 1;
        // target always fits in one byte, so it survives the two-digit hex round trip; for
        // example, disposal 2 with the flag gives 0x09.
        bytes[3] = (byte) Integer.parseInt(IoUtils.toPaddedHex(target, 2), 16);
    }
}
