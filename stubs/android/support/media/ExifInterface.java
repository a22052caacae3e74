package android.support.media;

import java.io.IOException;

/**
 * Stand-in for the old support library's ExifInterface (com.android.support:exifinterface, which
 * Maven Central does not serve). Picasso's file loader reads the orientation of a file through it;
 * this one hands the call to AndroidX's ExifInterface.
 */
public class ExifInterface {

    private final androidx.exifinterface.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        this.exif = new androidx.exifinterface.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
