/*
 * Plays the game from splash to quitting, which ends the MIDlet, so the @Before hook restarts it
 * for the next test.
 */
package JalraTo;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest extends Play {

	@Before
	public void runningGame() throws Exception {
		// each test quits the game, so the next one starts it again
		if (MIDletBridge.getCurrentMIDlet() != game) startGame();
	}

	@Test
	public void splashLoadingOptionsThenQuit() throws Exception {
		assertTrue(game.getCurrentScreen() instanceof LoadingScreen);
		// FIRE does nothing while the background slides in
		keys(FIRE);
		assertFalse(paint().containsKey("Laden"));
		toOptions();
		Map<String, Integer> options = paint();
		assertEquals(Integer.valueOf(GREEN), options.get("New Game"));
		assertFalse("no back key without a background", options.containsKey("Back"));

		choose("Quit");
		assertNotSame(game, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void quitFromThePauseMenu() throws Exception {
		// JUnit fixes no test order, so this test may find the splash still showing.
		if (game.getCurrentScreen() instanceof LoadingScreen) toOptions();
		choose("New Game");
		waitForScreen(BlockGame.class);
		// The right soft key leads to the menu holding Quit.
		keys(RIGHT_SOFT);
		choose("Quit");
		assertNotSame(game, MIDletBridge.getCurrentMIDlet());
	}
}
