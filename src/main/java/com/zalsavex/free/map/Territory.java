/*
 * A map territory sprite that shows its owner, reacts to touches and can carry a target marker.
 * The base sprite uses the NEUTRAL texture, and one hidden child sprite per other faction is laid
 * over it. setOwner shows only the owner's child, so a neutral territory shows the base. The index
 * selects a cell in CELLS, which fixes the sprite's position and is what neighbour lookups
 * compare.
 */
package com.zalsavex.free.map;

import com.zalsavex.free.common.SpriteWrapper;

import java.util.HashMap;
import java.util.Map;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Territory extends SpriteWrapper {

  public interface TerritoryTouchListener {
    void touched(Territory territory);
  }

  /**
   * Fuel and science yields are the same for every territory.
   */
  private static final int FUEL_UNITS = 20;

  private static final int SCIENCE_POINTS = 5;

  private static final int MAP_LEFT = 132;

  private static final int MAP_TOP = 91;

  private static final int COLUMN_WIDTH = 72;

  private static final int ROW_HEIGHT = 84;

  // column and row of every territory on the map of flat-topped hexagons, odd columns half a row lower
  static final int[][] CELLS = {
    {0, 0}, {1, 0}, {2, 0}, {3, 0}, {5, 0},
    {0, 1}, {1, 1}, {2, 1}, {3, 1}, {4, 1}, {5, 1},
    {0, 2}, {1, 2}, {2, 2}, {3, 2}, {4, 2}, {5, 2},
    {0, 3}, {2, 3}, {3, 3}, {4, 3}, {5, 3}
  };

  private final int index;

  private Faction owner;

  private final TerritoryTouchListener listener;

  private final Map<Faction, Sprite> ownerSprites = new HashMap<Faction, Sprite>();

  private Sprite markedAsTarget;

  public Territory(int index, Faction owner, Map<Faction, ITextureRegion> factionTerritoryTextures, TerritoryTouchListener listener, VertexBufferObjectManager vertexBufferObjectManager) {
    super(factionTerritoryTextures.get(Faction.NEUTRAL), vertexBufferObjectManager);
    this.index = index;
    this.listener = listener;
    for(Map.Entry<Faction, ITextureRegion> entry : factionTerritoryTextures.entrySet()) {
      if(entry.getKey() != Faction.NEUTRAL) {
        Sprite ownerSprite = new Sprite(0, 0, entry.getValue(), vertexBufferObjectManager);
        ownerSprite.setVisible(false);
        attachChild(ownerSprite);
        ownerSprites.put(entry.getKey(), ownerSprite);
      }
    }
    // Must follow the loop, since setOwner only toggles sprites already stored in ownerSprites.
    setOwner(owner);
    int column = CELLS[index][0];
    int row = CELLS[index][1];
    // Index 10 is cell {5, 1}: x = 132 + 5*72 = 492, y = 91 + 84 + 42 = 217, the extra 42 being
    // the half-row drop of an odd column.
    setPosition(MAP_LEFT + column * COLUMN_WIDTH, MAP_TOP + row * ROW_HEIGHT + (column % 2) * ROW_HEIGHT / 2);
  }

  @Override
  protected boolean onSpriteTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    boolean ret = false;
    // Only the down action reaches the listener, and only then is the touch reported as handled.
    if(pSceneTouchEvent.isActionDown() && listener != null) {
      listener.touched(this);
      ret = true;
    }
    return ret;
  }

  public int getIndex() {
    return index;
  }

  public Faction getOwner() {
    return owner;
  }

  public void setOwner(Faction owner) {
    this.owner = owner;
    for(Map.Entry<Faction, Sprite> entry : ownerSprites.entrySet()) {
      entry.getValue().setVisible(entry.getKey() == owner);
    }
  }

  public void setMarkedAsTarget(ITextureRegion texture, VertexBufferObjectManager vertexBufferObjectManager) {
    // The marker sprite is built once from the first texture given; later calls only show it again
    // and ignore their texture, and a null texture hides it.
    if(texture != null) {
      if(markedAsTarget == null) {
        markedAsTarget = new Sprite(0, 0, texture, vertexBufferObjectManager);
        attachChild(markedAsTarget);
      }
      markedAsTarget.setVisible(true);
    } else if(markedAsTarget != null) {
      markedAsTarget.setVisible(false);
    }
  }

  public int getFuelUnits() {
    return FUEL_UNITS;
  }

  public int getSciencePoints() {
    return SCIENCE_POINTS;
  }
}
