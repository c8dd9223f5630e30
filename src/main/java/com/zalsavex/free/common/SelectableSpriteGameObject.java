/*
 * Associated sprite object with a separate selection sprite whose colour shows its state. The
 * sprite is orange while selected, and otherwise green, red or white by association. Only ally
 * objects can be selected.
 */
package com.zalsavex.free.common;

import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.cache.CacheKey;
import com.zalsavex.free.cache.ObjectCache;
import com.zalsavex.free.planet.Association;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public abstract class SelectableSpriteGameObject<T extends AssosiatedObjectInfo>
        extends AssosiatedSpriteGameObject<T> implements Selectable<T> {

    /**
     * Separate sprite tinted to show selection state; this class only recolours it and never
     * attaches it.
     */
    private final Sprite selection;

    public SelectableSpriteGameObject(Sprite selection, T gameObjectInfo,
            ITextureRegion textureRegion,
            VertexBufferObjectManager vertexBufferObjectManager,
            ObjectCache cache, CacheKey cacheKey) {
        super(gameObjectInfo, textureRegion, vertexBufferObjectManager, cache,
                cacheKey);
        this.selection = selection;
    }

    @Override
    public boolean canBeSelected() {
        return getInfo().getAssociation() == Association.ALLY;
    }

    @Override
    public void selected() {
        selection.setColor(ColorHelper.ORANGE);
    }

    @Override
    public void deselected() {
        // ALLY gives green, ENEMY red, and any other association, such as NEUTRAL, white.
        switch (getInfo().getAssociation()) {
        case ALLY:
            selection.setColor(ColorHelper.GREEN);
            break;
        case ENEMY:
            selection.setColor(ColorHelper.RED);
            break;
        default:
            selection.setColor(Color.WHITE);
            break;
        }
    }

    @Override
    public void recycle() {
        // Restores the unselected colour before recycling, so a reused object does not come back
        // highlighted.
        deselected();
        super.recycle();
    }

}
