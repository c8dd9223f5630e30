/*
 * Draws a light-blue pointer on a scene: one line from a start point to an end point, plus a fan
 * of lines running from the end point back to points just right of the start. show places all the
 * lines and attaches them to the given scene, and hide takes them all off the scene again.
 */
package com.zalsavex.free.view.tutorial;

import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.Scene;

public class TutorialArrow {
	/**
	 * Size of the fan: show offsets each fan line by 4 more units than the one before.
	 */
	private static final int NUMBER_OD_LINES = 14;
	private Line[] lines;
	private Line line;
	
	public TutorialArrow(GameContext gameContext) {
		lines = new Line[NUMBER_OD_LINES];
		
		// The single line that joins the two points is kept apart from the fan lines, and hide
		// uses its parent to find the scene.
		line = createLine(gameContext);
		for (int cr = 0; cr < NUMBER_OD_LINES; cr++) {
			lines[cr] = createLine(gameContext);
		}
	}
	
	private Line createLine(GameContext gameContext) {
		Line line = new Line(0, 0, 0, 0, gameContext.getVertexBufferObjectManager());
		line.setColor(ColorHelper.LIGHT_BLUE);
		line.setLineWidth(TutorialMessageManager.LINE_WIDTH);
		
		return line;
	}

	public void show(Scene scene, float x1, float y1, float x2, float y2) {
		line.setPosition(x1, y1, x2, y2);
		scene.attachChild(line);
		for (int cr = 0; cr < NUMBER_OD_LINES; cr++) {
			Line l = lines[cr];
			// The offset grows with the index: cr 0 gives d = 4 and cr 13 gives d = 56, so the fan
			// ends spread from x1 + 4 to x1 + 56 along y1.
			float d = (cr + 1) * 4;
			l.setPosition(x2, y2, x1 + d, y1);
			scene.attachChild(l);
		}
	}

	public void hide() {
		// The lines have a parent only while shown, so calling hide when nothing is shown does
		// nothing; the parent is cast to Scene because show attaches the lines straight to a
		// Scene.
		if (line.getParent() != null) {
			Scene scene = (Scene) line.getParent();
			scene.detachChild(line);
			for (int cr = 0; cr < NUMBER_OD_LINES; cr++) {
				Line l = lines[cr];
				scene.detachChild(l);
			}
		}
	}

}
