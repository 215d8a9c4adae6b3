package JalraTo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A screen drawn on the ScreenManager canvas. ScreenManager hands it paints, keys and updates, one
 * at a time.
 */
public abstract class BaseScreen {

	/** The canvas that the screen is drawn on **/
	protected Canvas canvas;
	/** The screen drawn behind this one, or null **/
	protected BaseScreen background;
	/** Set when the whole screen, background included, must be drawn again **/
	protected boolean dirty = true;

	/** Constructor **/
	public BaseScreen ( Canvas canvas ) {
		this.canvas = canvas;
	}

	/** Sets the screen drawn behind this one **/
	public void setBackground ( BaseScreen background ) {
		this.background = background;
		dirty = true;
	}

	/** Paints the screen **/
	public abstract void paint ( Graphics g );

	/** Handles a key press **/
	public abstract void handleKey ( int keyCode );

	/** Called by the ScreenManager timer while the screen is shown **/
	public void update () { }
}
