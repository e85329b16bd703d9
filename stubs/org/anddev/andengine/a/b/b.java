// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): SoundFactory: opens the asset (path relative to assets),
// throws IOException if it is missing.
package org.anddev.andengine.a.b;

import android.content.Context;
import java.io.IOException;
import java.io.InputStream;

public final class b {
    private b() {
    }

    public static a a(org.anddev.andengine.c.a_2.Sounds soundManager, Context ctx, String assetPath)
            throws IOException {
        InputStream in = ctx.getAssets().open(assetPath);
        in.close();
        return new a();
    }
}
