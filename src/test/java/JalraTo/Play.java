package JalraTo;

import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet as MicroEmulator's Headless mode does and plays it through its canvas. */
abstract class Play {
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
	static final int GREEN = 0x00ff00, GREY = 0x505050;

	static Game game;
	static ScreenManager canvas;

	@BeforeClass
	public static void startGame() throws Exception {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "JalraTo.Game" });
		game = (Game) MIDletBridge.getCurrentMIDlet();
		// the display shows the canvas a moment later
		waitFor(() -> Display.getDisplay(game).getCurrent() != null);
		canvas = (ScreenManager) Display.getDisplay(game).getCurrent();
	}

	/** Paints the current screen and returns the texts drawn, with their colours. */
	static Map<String, Integer> paint() {
		Recorder r = new Recorder();
		canvas.paint(r);
		return r.drawn;
	}

	static void keys(int... keyCodes) {
		for (int k : keyCodes) {
			canvas.keyPressed(k);
		}
	}

	/** Paints until the condition holds, for at most five seconds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			if (canvas != null) paint();
			Thread.sleep(20);
		}
	}

	static void waitForScreen(final Class<?> screen) throws Exception {
		waitFor(() -> screen.isInstance(game.getCurrentScreen()));
	}

	/** Passes the splash: FIRE once the background has slid in, then "Laden", then the options. */
	static void toOptions() throws Exception {
		waitFor(() -> {
			keys(FIRE);
			return paint().containsKey("Laden");
		});
		waitForScreen(OptionsScreen.class);
	}

	/** Moves the menu's highlight up to the top, then down to the item. */
	static void select(String item) throws Exception {
		for (int i = 0; i < 12; i++) {
			keys(UP);
		}
		for (int i = 0; i < 12 && !Integer.valueOf(GREEN).equals(paint().get(item)); i++) {
			keys(DOWN);
		}
		assertTrue(item, Integer.valueOf(GREEN).equals(paint().get(item)));
	}

	/** Moves the menu's highlight down to the item and picks it. */
	static void choose(String item) throws Exception {
		select(item);
		keys(FIRE);
	}

	static int digit(int d) {
		return Canvas.KEY_NUM0 + d;
	}
}
