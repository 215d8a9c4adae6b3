/*
 * Records each string drawn with the RGB colour current at that moment, so tests can tell, for
 * example, which menu item is highlighted in GREEN; every other drawing call is ignored.
 */
package JalraTo;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A Graphics that keeps each text drawn, with the colour it was drawn in. */
class Recorder extends Graphics {
	final Map<String, Integer> drawn = new LinkedHashMap<String, Integer>();
	private int color;

	public void drawString(String s, int x, int y, int anchor) {
		// Removing first moves a redrawn text to the end of the insertion order, so the map
		// follows the order of each text's last draw.
		drawn.remove(s);
		drawn.put(s, color);
	}

	public void setColor(int rgb) {
		// Dropping alpha makes 0xff00ff00 equal GREEN, 0x00ff00.
		color = rgb & 0xffffff;
	}

	public void setColor(int r, int g, int b) {
		color = r << 16 | g << 8 | b;
	}

	public int getColor() {
		return color;
	}

	public void setClip(int x, int y, int w, int h) { }
	public void setFont(Font font) { }
	public void drawImage(Image img, int x, int y, int anchor) { }
	public void drawRegion(Image src, int xs, int ys, int w, int h, int t, int x, int y, int anchor) { }
	public void drawRect(int x, int y, int w, int h) { }
	public void fillRect(int x, int y, int w, int h) { }
	public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) { }
	public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) { }
}
