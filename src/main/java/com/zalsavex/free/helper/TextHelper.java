/*
 * Wraps text into rows in two ways: splitAcrossMultipleRows builds a string using character-count
 * limits, pulling words one at a time from getNextWord, while populateText appends words to an
 * AndEngine Text and breaks lines by its measured pixel width. getNextWord passes its scan
 * position and newline flag back through the static endIndex and forceNewRow fields, so the
 * splitter resets endIndex before its loop and reads both fields right after each call. These
 * fields are shared by every caller of the class. getResource fills numbered placeholders in a
 * string resource.
 */
package com.zalsavex.free.helper;

import android.content.res.Resources;

import java.util.StringTokenizer;

import org.andengine.entity.text.Text;

public class TextHelper {

	/**
	 * Position where the next word scan begins; getNextWord sets it to one past the delimiter it
	 * stopped at.
	 */
	private static int endIndex = 0;
	/**
	 * True when the word just returned by getNextWord ended at a newline, which makes the splitter
	 * close the current row.
	 */
	private static boolean forceNewRow = false;

	public static String splitAcrossMultipleRows(
			int rowChars, String string) {
		return splitAcrossMultipleRows(0, 0, rowChars, string);
	}
	
	public static String getResource(Resources resources, int strId, String... vars) {
		// An id of zero yields an empty string and skips placeholder substitution.
		String text = strId == 0 ? "" : resources.getText(strId).toString();

		if (strId != 0 && vars != null) {
			for (int i = 0; i < vars.length; i++) {
				// Every "{i}" is replaced by vars[i], e.g. "Wave {0} of {1}" with vars "2" and "5"
				// becomes "Wave 2 of 5".
				text = text.replace("{" + i + "}", vars[i]);
			}
		}
		return text;
	}

	public static String splitAcrossMultipleRows(int shortRowsNum,
			int shortRowChars, int longRowChars, String string) {
		StringBuffer finalString = new StringBuffer();
		StringBuffer rowString = new StringBuffer();

		String word;
		int rows = 0;
		// Resetting the shared cursor makes each call scan from the start of its string.
		endIndex = 0;
		do {
			word = getNextWord(endIndex, string);
			if (word != null) {
				// The first shortRowsNum rows are limited to shortRowChars and later rows to
				// longRowChars; the two-argument overload passes zero short rows, so it uses only
				// the long limit.
				int maxChars = rows < shortRowsNum ? shortRowChars
						: longRowChars;
				// The word joins the row only if the row length plus the word length is strictly
				// below the limit, and the joining space is not counted. For example, with limit
				// 10, row "abcd" and word "efgh", 4 + 4 = 8 < 10, so the row becomes "abcd efgh".
				// Otherwise the row is flushed and the word starts a new row, even when the word
				// alone exceeds the limit.
				if (rowString.length() + word.length() < maxChars) {
					if (rowString.length() > 0)
						rowString.append(" ");
					rowString.append(word);
				} else {
					finalString.append(rowString).append("\n");
					rowString = new StringBuffer(word);
					rows++;
				}
				// A word that ended at a newline closes its row at once, so line breaks in the
				// input survive in the output.
				if (forceNewRow) {
					finalString.append(rowString).append("\n");
					rowString = new StringBuffer();
					rows++;
				}

			}

		} while (word != null);

		// The last row is appended without a trailing newline.
		finalString.append(rowString);
		return finalString.toString();
	}

	/**
	 * Words are appended to whatever the Text already shows, and the Text is remeasured after each
	 * one, so existing content counts toward the layout.
	 */
	public static void populateText(Text text, float maxWidth, String string) {
		StringBuffer finalString;
		StringTokenizer stringTokenizer = new StringTokenizer(string);
		String word;
		CharSequence currentString;
		while (stringTokenizer.hasMoreTokens()) {
			word = stringTokenizer.nextToken();

			currentString = text.getText();
			finalString = new StringBuffer(currentString);
			// A space separates the new word from the previous one unless the text is empty or
			// ends in a line break.
			if (currentString.length() != 0 && !currentString.toString().endsWith("\n"))
				finalString.append(" ");
			text.setText(finalString.append(word));
			// When the text is too wide, the word is retried on a new line, and a word that
			// already starts a line is instead broken by characters in addLong.
			if (!fits(text, maxWidth)) {

				if (currentString.length() != 0 && !currentString.toString().endsWith("\n")) {
					finalString = new StringBuffer(currentString);
					text.setText(finalString.append("\n").append(word));
				} else
					addLong(text, currentString, word, maxWidth);
			}
		}
	}

	private static boolean fits(Text text, float maxWidth) {
		// The right edge, x plus width, is compared with maxWidth, so maxWidth is an absolute x
		// bound rather than a width measured from the text's left edge.
		return text.getX() + text.getWidth() <= maxWidth;
	}

	// breaks a word too wide for one row across several rows, character by character
	private static void addLong(Text text, CharSequence currentString,
			String word, float maxWidth) {
		int i = 0;
		StringBuffer newString = new StringBuffer();
		// On overflow the last character is dropped, the row is closed with a newline, and because
		// i is not advanced the same character is tried again on the fresh row.
		while (i < word.length()) {
			newString.append(word.charAt(i));
			text.setText(currentString + newString.toString());
			if (!fits(text, maxWidth)) {
				text.setText(currentString
						+ newString.substring(0, newString.length() - 1) + "\n");
				currentString = text.getText();
				newString = new StringBuffer();
			} else
				i++;
		}
	}

	/**
	 * Returns the text from start up to the next space or newline, or null once start reaches the
	 * string's length; two adjacent spaces yield an empty word.
	 */
	public static String getNextWord(int start, String string) {
		String word;
		int index, probableNewLine;

		if (string.length() > start) {
			index = string.indexOf(" ", start);
			probableNewLine = string.indexOf("\n", start);
			// A newline wins when it comes before any space, e.g. "ab\ncd ef" scanned from 0 gives
			// "ab", sets endIndex to 3 and sets forceNewRow to true.
			if (probableNewLine != -1 && (index == -1 || index >= probableNewLine)) {
				forceNewRow = true;
				endIndex = probableNewLine + 1;
				word = string.substring(start, probableNewLine);
			} else {
				forceNewRow = false;
				if (index == -1) {
					// With no delimiter left, endIndex goes one past the length so that the next
					// call returns null and ends the splitter's loop.
					endIndex = string.length() + 1;
					word = string.substring(start);
				} else {
					endIndex = index + 1;
					word = string.substring(start, index);
				}
			}
		} else
			word = null;

		return word;
	}
}
