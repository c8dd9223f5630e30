// Stands in for AndEngine's IShape (headless, no OpenGL).
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

public interface IShape extends IEntity, ITouchArea {
  boolean collidesWith(IShape pOtherShape);
}
