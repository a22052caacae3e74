package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for GPUImage's hue filter (a GL shader there, CPU here): turns the hue of every pixel
 * by the given degrees, keeping its luma and alpha.
 */
public class GPUImageHueFilter extends GPUImageFilter {

    private float hue = 90f;

    public void setHue(float hue) {
        this.hue = hue;
    }

    @Override
    public int filterPixel(int argb) {
        float r = ((argb >> 16) & 0xFF) / 255f;
        float g = ((argb >> 8) & 0xFF) / 255f;
        float b = (argb & 0xFF) / 255f;
        // Rotate the chroma in YIQ space.
        float y = 0.299f * r + 0.587f * g + 0.114f * b;
        float i = 0.596f * r - 0.274f * g - 0.322f * b;
        float q = 0.211f * r - 0.523f * g + 0.312f * b;
        double angle = Math.toRadians(-hue);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float i2 = i * cos - q * sin;
        float q2 = i * sin + q * cos;
        float nr = y + 0.956f * i2 + 0.621f * q2;
        float ng = y - 0.272f * i2 - 0.647f * q2;
        float nb = y - 1.106f * i2 + 1.703f * q2;
        return (argb & 0xFF000000) | (clamp(nr) << 16) | (clamp(ng) << 8) | clamp(nb);
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v * 255f)));
    }
}
