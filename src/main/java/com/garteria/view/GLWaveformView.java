/*
 * Animates a set of tapering sine-wave lines with OpenGL ES 1.x. A WaveformThread repeatedly
 * builds new WaveformLine lists from the view's current size and an advancing phase, then posts
 * each list to a Handler. That Handler replaces the shared lines field on the thread that
 * constructed the view. The WaveformRenderer reads the field on the GL thread and draws each line
 * as a line strip. onResume starts a fresh producer after asking any earlier one to stop, and
 * onPause asks the current one to stop.
 */
package com.garteria.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLWaveformView extends GLSurfaceView{
    public List<WaveformLine> lines;

    public class WaveformLine {
        /**
         * Interleaved x,y pairs, so a line of n vertices holds 2n floats.
         */
        public List<Float> points = new ArrayList<>();
        public FloatBuffer vertexBuffer;
        public float alpha;
        public boolean highlighted;

        /**
         * Copies the points into a direct, native-order buffer of 4 bytes per float that
         * glVertexPointer can read, then rewinds it; an empty or null list leaves the buffer null
         * so the renderer skips the line.
         */
        public void uploadVertices() {
            if (points == null || points.isEmpty()) {
                vertexBuffer = null;
                return;
            }
            int length = points.size();
            float[] coords = new float[length];
            for (int i = 0; i < length; i++) {
                coords[i] = points.get(i);
            }
            ByteBuffer byteBuf = ByteBuffer.allocateDirect(length * 4);
            byteBuf.order(ByteOrder.nativeOrder());
            vertexBuffer = byteBuf.asFloatBuffer();
            vertexBuffer.put(coords);
            vertexBuffer.position(0);
        }
    }

    public final static int WHAT_UPDATE_WAVE = 0x1001;
    public WaveformThread thread;
    public final float baseScale = 5;
    public final float minScale = 1;
    public final float amplitudeFactor = 0.075f;
    public final float pointStep = 2;
    public final int lineCount = 5;
    public final float frequency = 0.1875f;
    public final float phaseSpeed = -0.15f;
    public float phase = phaseSpeed;
    public final Handler handler;
    public final WaveformRenderer renderer;

    public class WaveformThread extends Thread {
        public boolean stopRequested = false;
        public Handler handler;

        public WaveformThread(Handler handler) {
            this.handler = handler;
        }

        /**
         * Synchronized with the getter so a stop requested from the UI thread is seen by the
         * worker loop.
         */
        public synchronized void requestStop() {
            stopRequested = true;
        }

        public synchronized boolean getStopRequested() {
            return stopRequested;
        }

        @Override
        public void run() {
            super.run();
            while (!getStopRequested()) {
                // Width and height are read on each pass, so a resize shows up in the next
                // generated lines; the phase advances once per list.
                List<WaveformLine> points = createLines(getWidth(), getHeight());
                phase += phaseSpeed;
                Message msg = handler.obtainMessage();
                msg.what = WHAT_UPDATE_WAVE;
                msg.obj = points;
                // Each list is delivered 100 ms later on the handler's thread, where it becomes
                // the set of lines drawn next.
                handler.sendMessageDelayed(msg, 100);
            }
        }
    }

    public final List<WaveformLine> createLines(int width, int height) {
        List<WaveformLine> result = new ArrayList<>();
        for (int lineNo = 0; lineNo < lineCount; lineNo++) {
            WaveformLine line = new WaveformLine();
            float centerX = width / 2f, centerY = height / 2f - 4;
            float amount = (1 - lineNo * 1f / lineCount);
            // With five lines, amount runs 1, 0.8, 0.6, 0.4, 0.2, giving multipliers 0.075,
            // 0.0525, 0.03, 0.0075 and -0.015; the negative one draws its wave mirrored.
            float multiplier = (1.5f * amount - 0.5f) * amplitudeFactor;
            line.highlighted = (lineNo == 0);
            line.alpha = line.highlighted ? 1 : (float) Math.min(1.0, (amount / 3f) * 2 + 0.33333334f);
            // Samples every 2 px from 0 up to width + 1; width 100 yields 51 vertices.
            for (float i = 0; i < width + 2; i += pointStep) {
                // k is the squared distance from the centre as a fraction of half the width, 0 in
                // the middle and 1 at the edges, so (1 - k) shrinks the wave to nothing at both
                // ends.
                float k = (float) Math.pow(1 / centerX * (i - centerX), 2);
                float y = (1 - k) * centerY * multiplier
                        * (float) Math.sin(180 * i * frequency / (width * Math.PI) + phase);
                // x is mapped to 0..2 and y is divided by the height; the renderer's translate by
                // -1 then puts x in the -1..1 clip range.
                line.points.add(2 * i / width);
                line.points.add(1 * y / height);
            }
            line.uploadVertices();
            result.add(line);
        }
        return result;
    }

    public class WaveformRenderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Nothing is drawn, not even a clear, until the first list has arrived through the
            // handler.
            if (lines == null) {
                return;
            }
            gl.glClearColor(0, 0, 0, 1);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            gl.glLoadIdentity();
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glTranslatef(-1, 0, 0);
            for (WaveformLine line : lines) {
                if (line.vertexBuffer == null) {
                    continue;
                }
                // Every line uses the same opaque grey; only the width differs, 5 for the
                // highlighted line and 1 for the rest.
                gl.glColor4f(0.5f, 0.5f, 0.5f, 1f);
                if (line.highlighted) {
                    gl.glLineWidth(4f + 1);
                } else {
                    gl.glLineWidth(1);
                }
                gl.glVertexPointer(2, GL10.GL_FLOAT, 0, line.vertexBuffer);
                // The vertex count is half the float count because each vertex has two
                // coordinates.
                gl.glDrawArrays(GL10.GL_LINE_STRIP, 0, line.points.size() / 2);
            }
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            gl.glViewport(0, 0, width, height);
        }

    }

    public GLWaveformView(Context context) {
        this(context, null);
    }

    public GLWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bound to the looper of the constructing thread; a null payload leaves the previous lines
        // in place.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == WHAT_UPDATE_WAVE) {
                    List<WaveformLine> newLines = (List<WaveformLine>) msg.obj;
                    if (newLines != null) {
                        lines = newLines;
                    }
                }
                return true;
            }
        });
        renderer = new WaveformRenderer();
        setRenderer(renderer);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (thread != null) {
            thread.requestStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any earlier thread is asked to stop so that repeated resumes do not leave several
        // producers running.
        if (thread != null) {
            thread.requestStop();
        }
        thread = new WaveformThread(handler);
        thread.start();
    }
}
