/*
 * Stand-in for DirectGraphics of the Nokia UI API, which no registry serves: only the members that
 * JalraTo calls, drawn through MicroEmulator's Graphics. MicroEmulator loads a suite's classes
 * apart from its own, so its Graphics' getImage and getGraphics are reached by reflection.
 */
package com.nokia.mid.ui;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectGraphics {

	public static final int TYPE_USHORT_4444_ARGB = 4444;

	private static final int FLIP_HORIZONTAL = 0x2000;
	private static final int FLIP_VERTICAL = 0x4000;

	private final Graphics g;

	DirectGraphics(Graphics g) {
		this.g = g;
	}

	private Object call(String method) {
		try {
			return g.getClass().getMethod(method).invoke(g);
		} catch (Exception e) {
			return null;
		}
	}

	/** Sets the colour; the alpha too where the Graphics draws through Java 2D. */
	public void setARGBColor(int argb) {
		g.setColor(argb & 0xffffff);
		Object awt = call("getGraphics");
		if (awt instanceof Graphics2D) {
			((Graphics2D) awt).setColor(new Color(argb, true));
		}
	}

	/** Reads the image that the Graphics draws on as 4444 ARGB. */
	public void getPixels(short[] pixels, int offset, int scanlength, int x, int y, int width, int height, int format) {
		int[] argb = new int[width * height];
		((Image) call("getImage")).getRGB(argb, 0, width, x + g.getTranslateX(), y + g.getTranslateY(), width, height);
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				int p = argb[row * width + col];
				pixels[offset + row * scanlength + col] = (short) ((p >>> 16 & 0xf000) | (p >>> 12 & 0xf00) | (p >>> 8 & 0xf0) | (p >>> 4 & 0xf));
			}
		}
	}

	/** Draws 4444 ARGB pixels, mirrored left-right (0x2000) and top-bottom (0x4000) as asked. */
	public void drawPixels(short[] pixels, boolean transparency, int offset, int scanlength, int x, int y, int width, int height, int manipulation, int format) {
		int[] argb = new int[width * height];
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				int p = pixels[offset + row * scanlength + col] & 0xffff;
				if (!transparency) {
					p |= 0xf000;
				}
				int tx = (manipulation & FLIP_HORIZONTAL) != 0 ? width - 1 - col : col;
				int ty = (manipulation & FLIP_VERTICAL) != 0 ? height - 1 - row : row;
				// each 4-bit channel times 17 gives its 8-bit value
				argb[ty * width + tx] = ((p & 0xf000) << 12 | (p & 0xf00) << 8 | (p & 0xf0) << 4 | (p & 0xf)) * 17;
			}
		}
		// drawn as an image, since MicroEmulator's drawRGB does not blend
		g.drawImage(Image.createRGBImage(argb, width, height, true), x, y, Graphics.LEFT | Graphics.TOP);
	}
}
