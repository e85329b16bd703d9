// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): BaseGameActivity.
// Lifecycle: onCreate makes the engine (a()) and shows its view; the first onResume loads
// resources (b()), builds the root scene (c()), shows it and calls d(); later resumes call d(),
// every onPause calls e(). The engine ticks on the main thread while the activity is resumed.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseGameActivity extends Activity {
    protected org.anddev.andengine.c.a_2 f;
    private boolean loaded;

    /** onLoadEngine. */
    public abstract org.anddev.andengine.c.a_2 a();

    /** onLoadResources. */
    public abstract void b();

    /** onLoadScene: returns the root scene. */
    public abstract org.anddev.andengine.d.d.b c();

    /** onResumeGame hook. */
    public void d() {
    }

    /** onPauseGame hook. */
    public void e() {
    }

    /** getEngine. */
    public org.anddev.andengine.c.a_2 m() {
        return f;
    }

    /** runOnUpdateThread: runs r on the main thread at the next tick. */
    public void a(Runnable r) {
        // Runs on the main thread here; the engine uses its own update thread.
        f.post(r);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f = a();
        setContentView(f.view(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            b();
            f.setScene(c());
        }
        d();
        f.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        f.stop();
        e();
    }

    @Override
    protected void onDestroy() {
        if (f != null) {
            f.stop();
        }
        super.onDestroy();
    }
}
