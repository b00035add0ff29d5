/*
 * Stand-in for the Hikvision PlayM4 player SDK's org.MediaPlayer.PlayM4.Player (a JNI library that
 * no registry serves). It decodes nothing: a port is opened with a stream header, counts the data
 * put into it, and while it plays it draws a plain frame on its surface and reports a fixed
 * picture size. Calls on a port that is not in the needed state fail, with getLastError telling
 * why.
 */
package org.MediaPlayer.PlayM4;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

public class Player {

    public static final int STREAM_REALTIME = 0;
    public static final int STREAM_FILE = 1;

    private static final int MAX_PORT = 32;
    private static final int PLAYM4_NOERROR = 0;
    private static final int PLAYM4_PARA_OVER = 1;
    private static final int PLAYM4_ORDER_ERROR = 2;
    private static final int PLAYM4_BUF_OVER = 11;
    private static final int FRAME_WIDTH = 704;
    private static final int FRAME_HEIGHT = 576;
    private static final int FRAME_COLOR = Color.rgb(60, 60, 60);

    public static class MPInteger {
        public int value;
    }

    private static final Player INSTANCE = new Player();

    private final Port[] ports = new Port[MAX_PORT];
    private final int[] lastErrors = new int[MAX_PORT];

    private static final class Port {
        int streamMode = STREAM_REALTIME;
        boolean open;
        int bufferSize;
        long bytesIn;
        boolean playing;
        boolean sound;
        SurfaceHolder holder;
    }

    public static Player getInstance() {
        return INSTANCE;
    }

    /** A free port, or -1 when all are taken. */
    public synchronized int getPort() {
        for (int i = 0; i < MAX_PORT; i++) {
            if (ports[i] == null) {
                ports[i] = new Port();
                lastErrors[i] = PLAYM4_NOERROR;
                return i;
            }
        }
        return -1;
    }

    public synchronized boolean freePort(int port) {
        if (!valid(port)) {
            return false;
        }
        ports[port] = null;
        return true;
    }

    public synchronized boolean setStreamOpenMode(int port, int mode) {
        if (!valid(port) || (mode != STREAM_REALTIME && mode != STREAM_FILE)) {
            return fail(port, PLAYM4_PARA_OVER);
        }
        ports[port].streamMode = mode;
        return true;
    }

    public synchronized boolean openStream(int port, byte[] header, int headerSize, int bufferSize) {
        if (!valid(port) || header == null || headerSize <= 0 || headerSize > header.length || bufferSize <= 0) {
            return fail(port, PLAYM4_PARA_OVER);
        }
        // The header bytes are only checked for length and never read, and the stream mode stored
        // earlier changes nothing.
        ports[port].open = true;
        ports[port].bufferSize = bufferSize;
        return true;
    }

    public synchronized boolean closeStream(int port) {
        if (!valid(port) || !ports[port].open) {
            return fail(port, PLAYM4_ORDER_ERROR);
        }
        ports[port].open = false;
        return true;
    }

    public synchronized boolean inputData(int port, byte[] data, int size) {
        if (!valid(port) || !ports[port].open) {
            return fail(port, PLAYM4_ORDER_ERROR);
        }
        if (data == null || size < 0 || size > data.length || size > ports[port].bufferSize) {
            return fail(port, PLAYM4_BUF_OVER);
        }
        // Data is only counted and never drained, so the buffer never fills. Only a single chunk
        // larger than bufferSize fails, whereas the real SDK also fails while its buffer is full
        // until playback consumes it.
        ports[port].bytesIn += size;
        return true;
    }

    public synchronized boolean play(int port, SurfaceHolder holder) {
        if (!valid(port) || !ports[port].open) {
            return fail(port, PLAYM4_ORDER_ERROR);
        }
        ports[port].playing = true;
        ports[port].holder = holder;
        drawFrame(holder);
        return true;
    }

    public synchronized boolean stop(int port) {
        if (!valid(port)) {
            return fail(port, PLAYM4_PARA_OVER);
        }
        ports[port].playing = false;
        ports[port].sound = false;
        return true;
    }

    public synchronized boolean playSound(int port) {
        if (!valid(port) || !ports[port].playing) {
            return fail(port, PLAYM4_ORDER_ERROR);
        }
        // Only a flag is set; no audio is ever played.
        ports[port].sound = true;
        return true;
    }

    public synchronized boolean setVideoWindow(int port, int regionNum, SurfaceHolder holder) {
        if (!valid(port) || regionNum != 0) {
            return fail(port, PLAYM4_PARA_OVER);
        }
        ports[port].holder = holder;
        if (ports[port].playing) {
            drawFrame(holder);
        }
        return true;
    }

    /** The picture size once the port plays. */
    public synchronized boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        if (!valid(port) || !ports[port].playing) {
            return fail(port, PLAYM4_ORDER_ERROR);
        }
        // The size is fixed whatever the stream holds, where the real SDK reports the size of the
        // decoded picture.
        width.value = FRAME_WIDTH;
        height.value = FRAME_HEIGHT;
        return true;
    }

    public synchronized int getLastError(int port) {
        return port >= 0 && port < MAX_PORT ? lastErrors[port] : PLAYM4_PARA_OVER;
    }

    private boolean valid(int port) {
        return port >= 0 && port < MAX_PORT && ports[port] != null;
    }

    private boolean fail(int port, int error) {
        if (port >= 0 && port < MAX_PORT) {
            lastErrors[port] = error;
        }
        return false;
    }

    private static void drawFrame(SurfaceHolder holder) {
        if (holder == null) {
            return;
        }
        try {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(FRAME_COLOR);
                holder.unlockCanvasAndPost(canvas);
            }
        } catch (RuntimeException e) {
            // the surface is not ready: setVideoWindow draws again
        }
    }
}
