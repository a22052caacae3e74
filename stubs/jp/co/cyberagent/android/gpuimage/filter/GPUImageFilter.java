package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Stand-in for GPUImage's filter base (GPUImage runs its filters as OpenGL ES shaders, which
 * need a GL context the JVM host lacks). Here a filter works on the CPU: it maps one ARGB pixel
 * to another.
 */
public class GPUImageFilter {

    public int filterPixel(int argb) {
        return argb;
    }

    public void destroy() {
    }
}
