/*
 * A captioned SimpleButton that remembers a 0-based index and shows it 1-based, so index 0 reads
 * 1.
 */
package com.zalsavex.free.view.hud;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class GroupSelectionButton extends SimpleButton {

    private final int index;


    public GroupSelectionButton(float x, float y, int index, ITextureRegion buttonTR, Font font, Color textColor,
            VertexBufferObjectManager vertexBufferObjectManager, ButtonListener buttonListener) {
        // The caption is one more than the index; e.g. index 4 is labelled 5.
        super(x, y, String.valueOf(index + 1), buttonTR, font, textColor, vertexBufferObjectManager, buttonListener);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
