package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

/**
 * Stand-in for GPUImage's tone curve filter (a GL shader there, CPU here): each colour channel is
 * mapped through the curve given by its control points (x and y from 0 to 1), drawn as straight
 * lines between the points. A channel without points is left as it is.
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {

    private int[] red;
    private int[] green;
    private int[] blue;

    public void setRedControlPoints(PointF[] points) {
        red = curve(points);
    }

    public void setGreenControlPoints(PointF[] points) {
        green = curve(points);
    }

    public void setBlueControlPoints(PointF[] points) {
        blue = curve(points);
    }

    @Override
    public int filterPixel(int argb) {
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        if (red != null) r = red[r];
        if (green != null) g = green[g];
        if (blue != null) b = blue[b];
        return (argb & 0xFF000000) | (r << 16) | (g << 8) | b;
    }

    private static int[] curve(PointF[] points) {
        if (points == null || points.length == 0) {
            return null;
        }
        PointF[] sorted = points.clone();
        java.util.Arrays.sort(sorted, (a, b) -> Float.compare(a.x, b.x));
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            float x = v / 255f;
            float y;
            if (x <= sorted[0].x) {
                y = sorted[0].y;
            } else if (x >= sorted[sorted.length - 1].x) {
                y = sorted[sorted.length - 1].y;
            } else {
                int k = 1;
                while (sorted[k].x < x) {
                    k++;
                }
                PointF a = sorted[k - 1];
                PointF b = sorted[k];
                y = a.y + (b.y - a.y) * (x - a.x) / (b.x - a.x);
            }
            table[v] = Math.max(0, Math.min(255, Math.round(y * 255f)));
        }
        return table;
    }
}
