/*
 * Draws the camera's visible area as a four-line outline scaled into mini-map coordinates. The
 * constructor fixes the scale as mini-map width over world width and places the lines once. The
 * lines keep only the coordinates from the last update call, so update must run again whenever the
 * camera moves or zooms.
 */
package com.zalsavex.free.view.battle;

import com.zalsavex.free.ExodusActivity;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Line;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class HollowRectangle {
    private final ZoomCamera camera;
    private Line[] lines = new Line[4];
    private float ratio;

    public HollowRectangle(ZoomCamera camera, float miniMapWidth, VertexBufferObjectManager vertexBufferObjectManager) {
        this.camera = camera;
        lines[0] = new Line(0, 0, 0, 0, vertexBufferObjectManager);
        lines[1] = new Line(0, 0, 0, 0, vertexBufferObjectManager);
        lines[2] = new Line(0, 0, 0, 0, vertexBufferObjectManager);
        lines[3] = new Line(0, 0, 0, 0, vertexBufferObjectManager);
        ratio = miniMapWidth / ExodusActivity.WORLD_WIDTH;
        update();
    }

    public void setColor(Color color) {
        for (Line line : lines) {
            line.setColor(color);
        }
    }

    public void attachTo(IEntity entity) {
        for (Line line : lines) {
            entity.attachChild(line);
        }
    }

    public void update() {
        // The camera's top-left corner in world units is its centre minus half its size, scaled
        // and shifted by the map border. For example, centre x 1000, width 800 and ratio 0.05 give
        // x = 600 * 0.05 + 2 = 32, and width = 40.
        float x = (camera.getCenterX() - camera.getWidth() / 2) * ratio + MiniMap.MAP_BORDER;
        float y = (camera.getCenterY() - camera.getHeight() / 2) * ratio + MiniMap.MAP_BORDER;
        float width = camera.getWidth() * ratio;
        float height = camera.getHeight() * ratio;
        // The lines run clockwise from the top-left corner: top, right, bottom, then left. Each
        // line ends where the next one begins, so the outline is closed.
        lines[0].setPosition(x, y, x + width, y);
        lines[1].setPosition(x + width, y, x + width, y + height);
        lines[2].setPosition(x + width, y + height, x, y + height);
        lines[3].setPosition(x, y + height, x, y);
    }
}
