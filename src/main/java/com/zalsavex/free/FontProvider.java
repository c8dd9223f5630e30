/*
 * Creates and loads the game's five white, antialiased fonts at construction, each on its own 512
 * by 512 bilinear texture. The getters then return them ready to draw. Because loading happens in
 * the constructor, it needs working font and texture managers, which is why the activity builds it
 * while creating resources.
 */
package com.zalsavex.free;

import android.graphics.Typeface;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.util.color.Color;

public class FontProvider {

    private final Font fontLarge;
    private final Font font;
    private final Font fontSmall;
    private final Font fontSmaller;
    private final Font fontSmallest;

    public FontProvider(FontManager fontManager, TextureManager textureManager) {
        // Size 48, regular weight.
        fontLarge = FontFactory.create(fontManager, textureManager, 512, 512,
                TextureOptions.BILINEAR, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 48, true, Color.WHITE_ARGB_PACKED_INT);
        fontLarge.load();

        // Size 30 and bold, the only bold font.
        font = FontFactory.create(fontManager, textureManager, 512, 512,
                TextureOptions.BILINEAR, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 30, true, Color.WHITE_ARGB_PACKED_INT);
        font.load();

        // Size 24, so despite its name it is larger than fontSmall.
        fontSmaller = FontFactory.create(fontManager, textureManager, 512, 512,
                TextureOptions.BILINEAR, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 24, true, Color.WHITE_ARGB_PACKED_INT);
        fontSmaller.load();

        // Size 18.
        fontSmall = FontFactory.create(fontManager, textureManager, 512, 512,
                TextureOptions.BILINEAR, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 18, true, Color.WHITE_ARGB_PACKED_INT);
        fontSmall.load();

        // Size 9, the smallest.
        fontSmallest = FontFactory.create(fontManager, textureManager, 512, 512,
                TextureOptions.BILINEAR, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 9, true, Color.WHITE_ARGB_PACKED_INT);
        fontSmallest.load();
    }

    public Font getFont() {
        return font;
    }

    public Font getFontLarge() {
        return fontLarge;
    }

    public Font getFontSmall() {
        return fontSmall;
    }

    public Font getFontSmaller() {
        return fontSmaller;
    }
    
    public Font getFontSmallest() {
        return fontSmallest;
    }
}
