/*
 * Unlocks all levels, checks that each fits a 17 by 13 board and has a hint, then clears the last
 * with hints and checks the closing message and return to the options.
 */
package JalraTo;

import static org.junit.Assert.*;

import org.junit.Test;

public class LevelsTest extends Play {

	@Test
	public void everyLevelCanBeClearedAndTheLastEndsTheGame() throws Exception {
		toOptions();
		BlockGame board = game.boardScreen;
		board.markAllLevelsDone();
		for (int level = 0; level < 51; level++) {
			assertTrue(board.loadLevel(level));
			assertTrue(board.boardCols <= 17 && board.boardRows <= 13);
			// A hint found means the search reached an empty board within its limit.
			assertTrue("level " + (level + 1), board.findHint() >= 0);
		}

		assertTrue(game.selectLevel(50));
		while (board.findPair(false) >= 0) {
			board.hintsLeft = 1;
			board.hintMove();
			keys(FIRE);
		}
		assertTrue(paint().containsKey("Congratulations!"));
		assertTrue(paint().containsKey("All levels"));
		keys(FIRE);
		assertTrue(game.getCurrentScreen() instanceof OptionsScreen);
	}
}
