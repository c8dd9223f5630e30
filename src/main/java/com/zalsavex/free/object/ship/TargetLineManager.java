/*
 * Briefly shows a line from each selected object to an order's target, plus a marker around an
 * object target, then hides them after 0.15 seconds. Lines are pooled: they are created only when
 * more objects are selected than lines exist, and hiding just makes them invisible. Each show
 * first hides the previous display, draws the new one, then restarts a one-shot timer on the scene
 * whose callback hides everything and unregisters itself.
 */
package com.zalsavex.free.object.ship;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.common.AssosiatedObjectInfo;
import com.zalsavex.free.common.AssosiatedSpriteGameObject;
import com.zalsavex.free.common.Selectable;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.object.MovementUtils;
import com.zalsavex.free.planet.Association;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public class TargetLineManager {
	private final Scene scene;
	private final Entity layer;
	private final GameContext gameContext;
	
	/**
	 * One-shot timer, registered on the scene by each show and removed again by hide.
	 */
	private final IUpdateHandler updateHandler;
	private Sprite targetSelection;
	/**
	 * Line i belongs to selected object i; lines beyond the current selection stay hidden.
	 */
	private List<Line> lines = new ArrayList<Line>();

	public TargetLineManager(Scene scene, Entity layer, GameContext gameContext) {
		this.scene = scene;
		this.layer = layer;
		this.gameContext = gameContext;
		this.createTargetSelection();
		this.updateHandler = new TimerHandler(0.15f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				hide();
			}
		});
	}

	protected void createTargetSelection() {
		this.targetSelection = new Sprite(0, 0,
				TextureHelper.loadTexture(gameContext.getAssets(),
						gameContext.getTextureManager(),
						"gfx/selectWhite.png"),
		gameContext.getVertexBufferObjectManager());
		this.targetSelection.setVisible(false);
		// Index 0 places the marker before the layer's other children, so it is drawn beneath
		// them.
		this.layer.attachChild(this.targetSelection, 0);
	}

	private void hide() {
		for (Line line: lines) {
			line.setVisible(false);
		}
		this.targetSelection.setVisible(false);
		this.scene.unregisterUpdateHandler(this.updateHandler);
	}

	public void show(List<Selectable> selectedObjects, Target target, Color color) {
		this.hide();
		// Grows the pool by the shortfall only: 5 selected with 3 existing lines adds 2.
		if (selectedObjects.size() > lines.size()) {
			this.addLines(selectedObjects.size() - lines.size());
		}
		
		float targetRadius = target.getRadius();
		// getX and getY are offset by the radius to reach the target's centre.
		float targetX = target.getX() + targetRadius;
		float targetY = target.getY() + targetRadius;
		
		if (target instanceof ObjectTarget) {
			float size = targetRadius * 2; 
			this.targetSelection.setPosition(target.getX(), target.getY());
			this.targetSelection.setWidth(size);
			this.targetSelection.setHeight(size);
			this.targetSelection.setVisible(true);
			
			SpriteObject<?> object = ((ObjectTarget)target).getObject();
			if (object instanceof AssosiatedSpriteGameObject) {
				// A target that is not an ally turns the marker and all lines red, overriding the
				// passed colour.
				if (((AssosiatedObjectInfo)object.getInfo()).getAssociation() != Association.ALLY) {
					color = Color.RED;
				}
			}
		}

		for (int i = 0; i < selectedObjects.size(); i++) {
			Selectable<?> selectable = selectedObjects.get(i);
			Line line = this.lines.get(i);
			// The marker is visible only for an object target, since hide cleared it; then each
			// line is ended at the point MovementUtils.getToPoint gives for that object, otherwise
			// every line ends at the target's centre.
			if (this.targetSelection.isVisible()) {
				Vector endPosition = MovementUtils.getToPoint(
						new Vector(selectable.getCenterX(),
								selectable.getCenterY()),
						target);
						targetX = endPosition.x;
						targetY = endPosition.y;
						this.targetSelection.setColor(color);
			}
			line.setColor(color);
			line.setPosition(targetX, targetY, selectable.getCenterX(), selectable.getCenterY());
			line.setVisible(true);
		}

		// Reset first so a repeated show restarts the full 0.15 seconds.
		this.updateHandler.reset();
		this.scene.registerUpdateHandler(this.updateHandler);
	}

	private void addLines(int number) {
		for (int i = 0; i < number; i++) {
			Line line = createLine();
			line.setVisible(false);
			line.setLineWidth(2);
			this.layer.attachChild(line, 0);
			this.lines.add(line);
		}
	}

	protected Line createLine() {
		return new Line(0, 0, 0, 0, this.gameContext.getVertexBufferObjectManager());
	}
}
