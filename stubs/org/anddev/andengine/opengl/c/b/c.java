// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): TextureRegionFactory.
// Regions take their size from the image asset basePath + name, read bounds-only through
// BitmapFactory; a missing or unreadable asset is logged and gives size 0 (never throws).
package org.anddev.andengine.opengl.c.b;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import java.io.IOException;
import java.io.InputStream;

public final class c {
    private static String basePath = "";

    private c() {
    }

    /** setAssetBasePath: applies to later loads. */
    public static void a(String assetBasePath) {
        basePath = assetBasePath == null ? "" : assetBasePath;
    }

    public static b a(org.anddev.andengine.opengl.c.a_2 texture, Context ctx, String asset, int texX, int texY) {
        int[] size = bounds(ctx, asset);
        return new b(size[0], size[1]);
    }

    public static d a(org.anddev.andengine.opengl.c.a_2 texture, Context ctx, String asset, int texX, int texY,
            int cols, int rows) {
        int[] size = bounds(ctx, asset);
        return new d(size[0], size[1], cols, rows);
    }

    private static int[] bounds(Context ctx, String asset) {
        String path = basePath + asset;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try (InputStream in = ctx.getAssets().open(path)) {
            BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException | RuntimeException ex) {
            Log.w("andengine", "texture asset " + path + " not loaded: " + ex);
            return new int[] {0, 0};
        }
        return new int[] {Math.max(0, opts.outWidth), Math.max(0, opts.outHeight)};
    }
}
