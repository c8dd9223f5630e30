/*
 * Provides a numeric picker: a white box with a blue square border, a centred value label, and
 * arrow sprites above and below. Each touch-down on an arrow moves the value by one, clamps it to
 * 0..99, redraws the label and notifies the optional listener. The box is SIZE wide and SIZE plus
 * two arrow heights tall; for a 16-pixel arrow that is 64 by 96, with the border square running
 * from y 16 to 80.
 */
package com.zalsavex.free.view.strategic;

import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.view.SceneWrapper;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class Spinner extends Rectangle {

	public interface OnValueChangedListener {
		void valueChanged(Spinner spinner, int newValue);
	}
	
	private static final int MIN_VALUE = 0;
	private static final int MAX_VALUE = 99;
	private static final int SIZE = 64;
	
	private OnValueChangedListener listener;
	private Text valueView;
	private int value;
	
	public Spinner(SceneWrapper scene, GameContext gameContext, int value, ITextureRegion spinnerPointTextureRegion) {
		super(0, 0, SIZE, SIZE + spinnerPointTextureRegion.getHeight() * 2, gameContext.getVertexBufferObjectManager());
		this.value = value;
		
		setColor(Color.WHITE);
		
		// The "00" placeholder gives the label room for two characters, which covers the largest
		// value, 99.
		valueView = new Text(0, 0, gameContext.getFontProvider().getFont(), "00", gameContext.getVertexBufferObjectManager());
		valueView.setColor(ColorHelper.BLUE);
		// At this point no listener can have been set yet, so this call only draws the starting
		// value.
		onValueChanged();
		attachChild(valueView);
		
		float pointHeight = spinnerPointTextureRegion.getHeight();
		addBorder(0, pointHeight, SIZE, pointHeight);
		addBorder(SIZE, pointHeight, SIZE, SIZE + pointHeight);
		addBorder(SIZE, SIZE + pointHeight, 0, SIZE + pointHeight);
		addBorder(0, SIZE + pointHeight, 0, pointHeight);
		
		Sprite upSprite = new Sprite((SIZE - spinnerPointTextureRegion.getWidth()) / 2, 0, spinnerPointTextureRegion, gameContext.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return arrowTouched(pSceneTouchEvent, 1);
			}
		};
		scene.registerTouchArea(upSprite);
		attachChild(upSprite);
		
		// The down arrow sits in the bottom arrow-height strip and reuses the up texture, turned
		// 180 degrees so it points down.
		Sprite downSprite = new Sprite((SIZE - spinnerPointTextureRegion.getWidth()) / 2, getHeight() - spinnerPointTextureRegion.getHeight(), spinnerPointTextureRegion, gameContext.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return arrowTouched(pSceneTouchEvent, -1);
			}
		};
		scene.registerTouchArea(downSprite);
		downSprite.setRotation(180);
		attachChild(downSprite);
	}
	
	private void addBorder(float x1, float y1, float x2, float y2) {
		Line line = new Line(x1, y1, x2, y2, getVertexBufferObjectManager());
		line.setColor(ColorHelper.BLUE);
		attachChild(line);
	}
	
	private void onValueChanged() {
		valueView.setText(String.valueOf(value));
		// Re-centres after every change because the label's width varies; a one-digit value gets a
		// larger left offset than two digits.
		valueView.setPosition((getWidth() - valueView.getWidth()) / 2, (getHeight() - valueView.getHeight()) / 2);
		
		if (listener != null) {
			listener.valueChanged(this, value);
		}
	}
	
	private boolean arrowTouched(TouchEvent pSceneTouchEvent, int direction) {
		boolean ret = false;
		if (pSceneTouchEvent.isActionDown()) {
			// At 99, a press on up gives 100, which is clamped back to 99, and the listener is
			// still called with the same value.
			value += direction;
			if (value < MIN_VALUE) 
				value = MIN_VALUE;
			if (value > MAX_VALUE) 
				value = MAX_VALUE;
			onValueChanged();
			
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Stores the value as given, without the clamp applied to arrow presses, then redraws the
	 * label and notifies the listener.
	 */
	public void setValue(int value) {
		this.value = value;
		onValueChanged();
	}
	
	public int getValue() {
		return value;
	}
	
	public void setListener(OnValueChangedListener listener) {
		this.listener = listener;
	}
}
