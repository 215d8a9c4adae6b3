/*
 * Opens the pause menu over level 1 and checks its items: greyed and skipped entries, hint, undo
 * and restart, the screens it leads to and back, and the sound settings.
 */
package JalraTo;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class PauseMenuTest extends Play {

	BlockGame board;
	Map<String, Integer> opened;

	@Before
	public void menuOverLevelOne() throws Exception {
		if (game.getCurrentScreen() instanceof LoadingScreen) toOptions();
		assertTrue(game.selectLevel(0));
		board = game.boardScreen;
		// the host paints too: hold the canvas, so that this first paint draws the background
		synchronized (canvas) {
			keys(RIGHT_SOFT);
			// The map of drawn strings is kept for the test that checks the menu over its
			// background.
			opened = paint();
		}
		assertTrue(game.getCurrentScreen() instanceof MenuScreen);
	}

	@Test
	public void returnBackKeyAndGreyedItems() throws Exception {
		Map<String, Integer> shown = opened;
		assertTrue(shown.containsKey("Undo (3x)") && shown.containsKey("Back"));
		board.undosLeft = 0;
		// The Undo label follows undosLeft, and with none left it is drawn grey.
		assertEquals(Integer.valueOf(GREY), paint().get("Undo (0x)"));
		select("Hint (3x)");
		keys(DOWN);
		// DOWN from Hint jumps over the greyed Undo to New Game.
		assertEquals("Undo is skipped", Integer.valueOf(GREEN), paint().get("New Game"));
		choose("Return to Game");
		waitForScreen(BlockGame.class);

		keys(RIGHT_SOFT);
		// The first press opens the menu again, the second leaves it for the board.
		keys(RIGHT_SOFT);
		waitForScreen(BlockGame.class);
	}

	@Test
	public void hintUsedUpWhileScrolledFallsBackToTheTop() throws Exception {
		select("Return to Game");
		// Seven DOWN and five UP end on Hint with the list scrolled so the top item is no longer
		// drawn.
		keys(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, UP, UP, UP, UP, UP);
		assertEquals(Integer.valueOf(GREEN), paint().get("Hint (3x)"));
		assertFalse(paint().containsKey("Return to Game"));
		keys(RIGHT_SOFT);
		waitForScreen(BlockGame.class);
		board.hintsLeft = 0;
		keys(RIGHT_SOFT);
		paint();
		// With no hints the menu opens again, and UP selects the top item, drawn again.
		keys(UP);
		assertEquals(Integer.valueOf(GREEN), paint().get("Return to Game"));
	}

	@Test
	public void hintThenUndoThenRestart() throws Exception {
		byte[] start = board.cells.clone();
		choose("Hint (3x)");
		// "Analyzing..." is drawn while the hint search runs, before the board returns with one
		// hint used.
		waitFor(() -> paint().containsKey("Analyzing..."));
		waitForScreen(BlockGame.class);
		assertEquals(2, board.hintsLeft);
		// The hint split Aaron over the pair, so FIRE removes it.
		keys(FIRE);
		assertFalse("the hinted pair went", Arrays.equals(start, board.cells));

		keys(RIGHT_SOFT);
		choose("Undo (3x)");
		waitForScreen(BlockGame.class);
		assertArrayEquals(start, board.cells);
		keys(RIGHT_SOFT);
		// With no removal left to take back, undoMove returns before using an undo.
		choose("Undo (2x)");
		waitForScreen(BlockGame.class);
		assertEquals("nothing to take back uses no undo", 2, board.undosLeft);

		keys(RIGHT_SOFT);
		choose("Restart Level");
		// Restart runs loadLevel, which sets hints and undos back to 3.
		waitForScreen(BlockGame.class);
		assertEquals(3, board.hintsLeft);
		assertEquals(3, board.undosLeft);
	}

	@Test
	public void levelSelectInstructionsAndCreditsReturnToTheMenu() throws Exception {
		choose("Choose Level");
		waitForScreen(LevelSelectScreen.class);
		// dismissing a refusal draws the background again
		keys(digit(5), digit(2), FIRE);
		Map<String, Integer> shown;
		synchronized (canvas) {
			keys(FIRE);
			shown = paint();
		}
		// Over another screen the board draws no status line, so neither "Menu" nor "Level: 1"
		// appears.
		assertTrue("over the board", shown.containsKey("Zurück") && !shown.containsKey("Menu") && !shown.containsKey("Level: 1"));
		keys(RIGHT_SOFT);
		assertTrue(game.getCurrentScreen() instanceof MenuScreen);

		choose("Instructions");
		waitForScreen(HelpScreen.class);
		// FIRE leaves the instructions and, after it, the credits, back to the menu.
		keys(FIRE);
		assertTrue(game.getCurrentScreen() instanceof MenuScreen);

		choose("Credits");
		waitForScreen(CreditsScreen.class);
		keys(FIRE);
		assertTrue(game.getCurrentScreen() instanceof MenuScreen);
	}

	@Test
	public void soundAndVolume() throws Exception {
		Game.soundOn = true;
		Game.volumeLevel = 2;
		choose("Sound on");
		assertTrue(paint().containsKey("Sound off"));
		select("Volume 3");
		// RIGHT on the volume raises it from 3 to 4 and also turns sound back on.
		keys(RIGHT);
		assertTrue(paint().containsKey("Volume 4"));
		assertTrue("right on the volume turns sound on", paint().containsKey("Sound on"));
	}
}
