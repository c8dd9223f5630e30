// Stands in for AndEngine's FontFactory (headless, no OpenGL).
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class FontFactory {
  public static Font create(final FontManager pFontManager, final TextureManager pTextureManager,
      final int pTextureWidth, final int pTextureHeight, final TextureOptions pTextureOptions,
      final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColorARGBPackedInt) {
    // Only pSize is kept; AndEngine also uses the typeface and colour.
    return new Font(pSize);
  }
}
