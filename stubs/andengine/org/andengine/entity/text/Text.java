// Stands in for AndEngine's Text (headless, no OpenGL).
package org.andengine.entity.text;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.util.HorizontalAlign;

/**
 * Lines of text ('\n' splits them) measured from the font size: width is the longest line's length times 0.6 times
 * the size, height the line count times the size. The maximum length is not enforced.
 */
public class Text extends RectangularShape {
  private final Font font;
  private CharSequence text;

  public Text(float pX, float pY, Font pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
    this(pX, pY, pFont, pText, pText.length(), new TextOptions(HorizontalAlign.LEFT), pVertexBufferObjectManager);
  }

  public Text(float pX, float pY, Font pFont, CharSequence pText, int pCharactersMaximum,
      VertexBufferObjectManager pVertexBufferObjectManager) {
    this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(HorizontalAlign.LEFT), pVertexBufferObjectManager);
  }

  public Text(float pX, float pY, Font pFont, CharSequence pText, TextOptions pTextOptions,
      VertexBufferObjectManager pVertexBufferObjectManager) {
    this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
  }

  public Text(float pX, float pY, Font pFont, CharSequence pText, int pCharactersMaximum, TextOptions pTextOptions,
      VertexBufferObjectManager pVertexBufferObjectManager) {
    super(pX, pY, 0, 0, pVertexBufferObjectManager);
    font = pFont;
    updateText(pText);
  }

  public Font getFont() {
    return font;
  }

  public CharSequence getText() {
    return text;
  }

  public void setText(CharSequence pText) {
    updateText(pText);
  }

  private void updateText(CharSequence pText) {
    text = pText;
    final String[] lines = pText.toString().split("\n", -1);
    int longest = 0;
    for (String line : lines) {
      longest = Math.max(longest, line.length());
    }
    // Example: "ab\ncde" at size 20 measures 36 by 40; AndEngine sums glyph advances instead.
    setSizeCentered(longest * 0.6f * font.getSize(), lines.length * font.getSize());
  }
}
