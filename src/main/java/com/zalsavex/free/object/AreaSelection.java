/*
 * Turns a touch drag into a rectangle selection. A down anchors one corner and shows four lines,
 * and each move stretches the opposite corner. Release hides the lines. The started flag links the
 * three actions, so a move or release without a preceding down does nothing.
 */
package com.zalsavex.free.object;

import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.event.AreaSelectedEvent;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Line;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Draws the rectangle dragged on the battlefield and, when the drag is released, dispatches the area between its
 * start and its last drag point as an AREA_SELECTED event.
 */
public class AreaSelection extends Entity {

    /**
     * The four edges, each running between corners taken from the start and end points as set in
     * updateLines.
     */
    private final Line[] lines = new Line[4];
    private boolean started = false;
    private float startX;
    private float startY;
    private float endX;
    private float endY;

    public AreaSelection(ZoomCamera camera, VertexBufferObjectManager vertexBufferObjectManager) {
        for (int i = 0; i < lines.length; i++) {
            lines[i] = new Line(0, 0, 0, 0, vertexBufferObjectManager);
            lines[i].setColor(ColorHelper.GREEN);
            lines[i].setLineWidth(2);
            attachChild(lines[i]);
        }
        setVisible(false);
    }

    public void processAreaSelect(TouchEvent touchEvent) {
        switch (touchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                started = true;
                startX = touchEvent.getX();
                startY = touchEvent.getY();
                // The end begins at the anchor, so the frame is a single point until the first
                // move.
                endX = startX;
                endY = startY;
                updateLines();
                setVisible(true);
                break;
            case TouchEvent.ACTION_MOVE:
                if (started) {
                    endX = touchEvent.getX();
                    endY = touchEvent.getY();
                    updateLines();
                }
                break;
            case TouchEvent.ACTION_UP:
                if (started) {
                    started = false;
                    setVisible(false);
                    // Min and max order the corners whatever way the drag went: start (100, 200)
                    // and end (40, 50) give {40, 50, 100, 200}.
                    new AreaSelectedEvent(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX),
                            Math.max(startY, endY)).dispatch();
                }
                break;
            default:
                break;
        }
    }

    private void updateLines() {
        lines[0].setPosition(startX, startY, endX, startY);
        lines[1].setPosition(endX, startY, endX, endY);
        lines[2].setPosition(endX, endY, startX, endY);
        lines[3].setPosition(startX, endY, startX, startY);
    }
}
