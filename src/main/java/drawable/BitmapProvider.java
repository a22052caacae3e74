/*
 * Gives callers access to the Bitmap behind an object, such as a drawable.
 */
package drawable;

import android.graphics.Bitmap;

public interface BitmapProvider
{
    Bitmap getBitmap();
}
