// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): Engine.
// Holds the shown scene, queues runnables and runs a ~60 Hz tick on the main Looper (Handler,
// postDelayed 16 ms): queued runnables, then the scene (its handlers, layers and children, then
// its child scene). Touches on its view are mapped to the 480x800 camera and given to the scene.
package org.anddev.andengine.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public static final float CAMERA_WIDTH = 480f, CAMERA_HEIGHT = 800f;
    static final long TICK_MS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> queue = new ArrayList<>();
    private final Sounds sounds = new Sounds();
    private final Textures textures = new Textures();
    private final Fonts fonts = new Fonts();
    private org.anddev.andengine.d.d.b scene;
    private View view;
    private boolean running;
    private long last;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            float dt = Math.max(0f, Math.min(0.1f, (now - last) / 1000f));
            last = now;
            List<Runnable> rs;
            synchronized (queue) {
                rs = new ArrayList<>(queue);
                queue.clear();
            }
            for (Runnable r : rs) {
                r.run();
            }
            if (scene != null) {
                scene.update(dt);
            }
            if (running) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public a_2(org.anddev.andengine.c.c.a_2 options) {
    }

    /** Sound manager. */
    public Sounds d() {
        return sounds;
    }

    /** Texture manager. */
    public Textures f() {
        return textures;
    }

    /** Font manager. */
    public Fonts g() {
        return fonts;
    }

    // ---- stand-in helpers used by BaseGameActivity ----

    public void setScene(org.anddev.andengine.d.d.b s) {
        scene = s;
    }

    public void post(Runnable r) {
        synchronized (queue) {
            queue.add(r);
        }
    }

    public void start() {
        if (!running) {
            running = true;
            last = SystemClock.uptimeMillis();
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** The engine's plain view: draws nothing, forwards touches. */
    public View view(Context ctx) {
        if (view == null) {
            view = new View(ctx) {
                @Override
                public boolean onTouchEvent(MotionEvent ev) {
                    touch(ev, getWidth(), getHeight());
                    return true;
                }
            };
        }
        return view;
    }

    void touch(MotionEvent ev, int w, int h) {
        float x = ev.getX(), y = ev.getY();
        if (w > 0 && h > 0) {
            x = x * CAMERA_WIDTH / w;
            y = y * CAMERA_HEIGHT / h;
        }
        if (scene != null) {
            scene.touch(new org.anddev.andengine.e.a.a_2(ev.getActionMasked(), x, y));
        }
    }

    /** Sound manager (only handed to the sound factory). */
    public static final class Sounds {
    }

    /** Texture manager: load/unload do nothing (nothing is rendered). */
    public static final class Textures {
        public void a(org.anddev.andengine.opengl.c.a_2 texture) {
        }

        public void b(org.anddev.andengine.opengl.c.a_2 texture) {
        }
    }

    /** Font manager: loading does nothing. */
    public static final class Fonts {
        public void a(org.anddev.andengine.opengl.b.a font) {
        }
    }
}
