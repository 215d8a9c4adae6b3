/*
 * Stand-in for DirectUtils of the Nokia UI API, which no registry serves: only the members that
 * JalraTo calls, working on MicroEmulator's Graphics and Image.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectUtils {

	public static DirectGraphics getDirectGraphics(Graphics g) {
		return new DirectGraphics(g);
	}

	/**
	 * A mutable image filled with the colour. MicroEmulator's mutable images are opaque, so the
	 * alpha of argb is lost.
	 */
	public static Image createImage(int width, int height, int argb) {
		Image image = Image.createImage(width, height);
		Graphics g = image.getGraphics();
		g.setColor(argb & 0xffffff);
		g.fillRect(0, 0, width, height);
		return image;
	}
}
