// Stand-in for the game engine (obfuscated AndEngine build, org.anddev.andengine.*): ChangeableText.
// Its width is chars * font size * 0.6 (deterministic; nothing is drawn); toString() gives the text.
package org.anddev.andengine.d.g;

public class a extends org.anddev.andengine.d.c_2 {
    private final float size;
    private String text;

    public a(float x, float y, org.anddev.andengine.opengl.b.a font, String text, int maxChars) {
        super(x, y);
        size = font == null ? 0f : font.size;
        height = size;
        a(text);
    }

    /** setText. */
    public void a(String text) {
        this.text = text == null ? "" : text;
        // Estimate; the engine measures the font's glyphs instead.
        width = this.text.length() * size * 0.6f;
    }

    /** Width of the current text. */
    public float r() {
        return width;
    }

    /** Unknown engine call; no-op. */
    public void g() {
    }

    @Override
    public String toString() {
        return text;
    }
}
