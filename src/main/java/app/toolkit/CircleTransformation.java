/*
 * Picasso transformation that center-crops a bitmap to a square and paints it as an anti-aliased
 * circle on a new bitmap, recycling the intermediate bitmaps it no longer needs.
 */
package app.toolkit;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        // 保证圆形区域的最小宽或高
        int size = Math.min(source.getWidth(), source.getHeight());

        // 将bitmap裁剪成一个size*size的正方形
        int x = (source.getWidth() - size) / 2;
        // For a 200x100 source, size is 100, x is 50 and y is 0, so the middle square is kept.
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when the crop covers all of it, so the source
        // is recycled only when a separate copy exists.
        if (squaredBitmap != source) {
            source.recycle();
        }

        // 创建一个bitmap用于绘制原始图像
        Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        // 回收不再使用的bitmap
        squaredBitmap.recycle();
        return bitmap;

    }

    @Override
    public String key() {
        // Picasso uses this key in its cache key, so every output of this transformation shares
        // "circle".
        return "circle";
    }
}
