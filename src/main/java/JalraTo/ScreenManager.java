package JalraTo;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The one canvas of the game: paints, keys and updates go to the current screen, never two at once.
 */
public class ScreenManager extends Canvas {

	/** the screen shown **/
	private BaseScreen screen;

	// update tick timer
	Timer timer;

	/** Constructor **/
	public ScreenManager () {
		// full-screen mode, so the soft keys arrive as -6 and -7
		setFullScreenMode ( true );

		// the current screen is updated every 50 ms
		timer = new Timer ();
		timer.schedule ( new UpdateTask ( this ), 50, 50 );
	}

	/** Shows a screen, drawn whole on the next paint **/
	public void setScreen ( BaseScreen screen ) {
		synchronized ( this ) {
			this.screen = screen;
			screen.dirty = true;
		}
		repaint ();
	}

	/** Paints the current screen **/
	protected synchronized void paint ( Graphics g ) {
		if ( screen != null ) screen.paint ( g );
	}

	/** Hands key presses to the current screen **/
	protected synchronized void keyPressed ( int keyCode ) {
		if ( screen != null ) screen.handleKey ( keyCode );
	}

	/** Updates the current screen **/
	private synchronized void update () {
		if ( screen != null ) screen.update ();
	}

	/** Timer for updating the screen **/
	static class UpdateTask extends TimerTask {
		private final ScreenManager screenManager;

		public UpdateTask ( ScreenManager screenManager ) {
			this.screenManager = screenManager;
		}

		public void run () {
			screenManager.update ();
		}
	}
}
