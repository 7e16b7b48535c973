// Stand-in for android-gif-drawable's drawable (its native decoder cannot load here): it shows the
// GIF's first frame and times each loop by the GIF's frame delays, telling the listeners when one ends.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends Drawable implements Animatable {

    private final Bitmap firstFrame;
    private final int duration;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new ArrayList<>();
    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            int loopNumber = loopsDone++;
            running = false;
            start();
            for (AnimationListener listener : listeners) {
                listener.onAnimationCompleted(loopNumber);
            }
        }
    };
    // 0: loops on without end.
    private int loopCount;
    private int loopsDone;
    private float speed = 1f;
    private boolean running;

    public GifDrawable(Resources res, int id) throws IOException {
        byte[] bytes;
        try (InputStream in = res.openRawResource(id)) {
            bytes = in.readAllBytes();
        }
        duration = readDuration(bytes);
        firstFrame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        start();
    }

    // The sum of the frame delays, in ms, from the GIF's graphic control extensions.
    private static int readDuration(byte[] gif) throws IOException {
        if (gif.length < 13 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') {
            throw new IOException("not a GIF");
        }
        int pos = 13;
        if ((gif[10] & 0x80) != 0) {
            pos += 3 << ((gif[10] & 7) + 1);
        }
        int delay = 0;
        while (pos < gif.length && gif[pos] != 0x3B) {
            if (gif[pos] == 0x21) {
                if ((gif[pos + 1] & 0xFF) == 0xF9) {
                    delay += ((gif[pos + 4] & 0xFF) | (gif[pos + 5] & 0xFF) << 8) * 10;
                }
                pos += 2;
            } else {
                int packed = gif[pos + 9];
                pos += 10;
                if ((packed & 0x80) != 0) {
                    pos += 3 << ((packed & 7) + 1);
                }
                pos++;
            }
            while (gif[pos] != 0) {
                pos += (gif[pos] & 0xFF) + 1;
            }
            pos++;
        }
        return delay;
    }

    /**
     * Until this is called, the stub loops without end whatever loop count the GIF itself gives,
     * while the library's drawable takes its default loop count from the file.
     */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (running) {
            stop();
            start();
        }
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void reset() {
        stop();
        loopsDone = 0;
        start();
    }

    @Override
    public void start() {
        if (!running && (loopCount == 0 || loopsDone < loopCount)) {
            running = true;
            handler.postDelayed(loopEnd, (long) (duration / speed));
        }
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(loopEnd);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        // The stub draws only the GIF's first frame, while the library's drawable draws each frame
        // in turn as the animation runs.
        canvas.drawBitmap(firstFrame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return firstFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return firstFrame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
