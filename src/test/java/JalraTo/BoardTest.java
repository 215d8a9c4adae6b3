/*
 * Drives the board screen through keys and direct calls on its fields to check pair removal, the
 * two-turn line rule, messages, level unlocking and the stuck and game-over path. Each test starts
 * on level 1; lay swaps in a hand-made layout, and walk steers Aaron from start(), the first cell
 * inside the border, where loadLevel puts him.
 */
package JalraTo;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class BoardTest extends Play {

	BlockGame board;

	@Before
	public void levelOne() throws Exception {
		if (game.getCurrentScreen() instanceof LoadingScreen) toOptions();
		assertTrue(game.selectLevel(0));
		board = game.boardScreen;
	}

	/** Lays rows of cells from the top left corner of an otherwise empty board. */
	void lay(String... rows) {
		// Every cell is emptied first, so short or empty rows leave empty cells; '.' is empty and
		// 'a' is kind 1, the same mapping loadLevel uses.
		Arrays.fill(board.cells, (byte) 0);
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length(); c++) {
				char kind = rows[r].charAt(c);
				board.cells[cell(r, c)] = (byte) (kind == '.' ? 0 : kind - 'a' + 1);
			}
		}
	}

	int cell(int row, int col) {
		return row * board.boardCols + col;
	}

	/** Walks Aaron from one cell to another with the arrow keys. */
	void walk(int from, int to) {
		int cols = board.boardCols;
		// Columns first, then rows: from cell(1, 1) to cell(5, 6) that is five RIGHT presses, then
		// four DOWN; moving ignores the blocks crossed.
		for (int i = from % cols; i != to % cols; i += i < to % cols ? 1 : -1) keys(i < to % cols ? RIGHT : LEFT);
		for (int i = from / cols; i != to / cols; i += i < to / cols ? 1 : -1) keys(i < to / cols ? DOWN : UP);
	}

	int start() {
		return board.boardCols + 1;
	}

	@Test
	public void playAPair() throws Exception {
		int pair = board.findPair(false);
		int first = pair >> 16, second = pair & 0xffff;
		walk(start(), first);
		// The '5' key acts as fire and splits Aaron on the first block.
		keys(digit(5));
		walk(first, second);
		keys(FIRE);
		assertEquals(0, board.cells[first]);
		assertEquals(0, board.cells[second]);
		assertEquals("a removal uses no undo", 3, board.undosLeft);
		assertNotNull("particles at the pair", board.particles);
		assertTrue(paint().containsKey("Level: 1"));
	}

	@Test
	public void splitJoinAndRefusals() throws Exception {
		// b sits at (5,5) and (6,6), c at (5,6) and (6,5): every line between two equal blocks is
		// cut by the other pair.
		lay("", "", "", "", "", ".....bc", ".....cb");
		walk(start(), cell(5, 5));
		// The second FIRE on the same cell joins Aaron again.
		keys(FIRE, FIRE);
		// joined again, so FIRE on the c splits Aaron afresh
		walk(cell(5, 5), cell(5, 6));
		keys(FIRE);
		assertFalse(paint().containsKey("Blocks must match"));
		walk(cell(5, 6), cell(5, 5));
		keys(FIRE);
		assertTrue(paint().containsKey("Blocks must match"));
		// The c at (6,5) matches the staying c at (5,6), but the two b blocks cut every line
		// between them.
		walk(cell(5, 5), cell(6, 5));
		keys(FIRE);
		Map<String, Integer> shown = paint();
		assertTrue(shown.containsKey("No connection possible") && shown.containsKey("Try 'Hint'"));
		keys(UP);
		assertFalse("a message stays until the next key", paint().containsKey("No connection possible"));
		assertEquals("nothing removed", 2, board.cells[cell(5, 5)]);
	}

	@Test
	public void linesOfAtMostTwoTurns() {
		String[] maze = { "llllll", "la.lll", "ll.lll", "ll...l", "llll.l", "llllll" };
		// From the a at (1,1): (1,2) needs no turn, (3,2) one turn, (3,4) two turns via column 2.
		int[][] ends = { { 1, 2 }, { 3, 2 }, { 3, 4 } };
		for (int[] end : ends) {
			lay(maze);
			board.cells[cell(end[0], end[1])] = 1;
			assertTrue(end[0] + "," + end[1], board.connected(cell(1, 1), cell(end[0], end[1])));
		}
		lay(maze);
		board.cells[cell(4, 4)] = 1;
		// Reaching (4,4) needs right, down, right, down: three turns, since (4,2) and (2,1) are
		// walls.
		assertFalse("three turns", board.connected(cell(1, 1), cell(4, 4)));

		// around the outside, through the empty top row
		lay("", ".allllla", ".lllllll");
		assertTrue(board.connected(cell(1, 1), cell(1, 7)));
	}

	@Test
	public void levelEndUnlocksTheNextLevel() throws Exception {
		assertFalse("locked", board.loadLevel(1));
		assertFalse("past the last", board.loadLevel(51));
		// Each hint splits Aaron over a pair whose removal keeps the board clearable, and FIRE
		// removes it; resetting hintsLeft keeps hints from running out until the board is empty.
		while (board.findPair(false) >= 0) {
			board.hintsLeft = 1;
			board.hintMove();
			keys(FIRE);
		}
		Map<String, Integer> shown = paint();
		assertTrue(shown.containsKey("Level 1") && shown.containsKey("completed!") && shown.containsKey("Continue"));

		// A fresh board reads the saved count of unlocked levels, so index 1 now loads.
		BlockGame restarted = new BlockGame(game, canvas);
		restarted.loadResources();
		assertTrue("saved", restarted.loadLevel(1));

		keys(FIRE);
		assertTrue(paint().containsKey("Level: 2"));
	}

	@Test
	public void stuckWithUndosLeftThenGameOverThenRestart() throws Exception {
		// Removing the two a blocks leaves only the cut-off b/c square, so checkStuck finds no
		// pair after each removal.
		lay("", "", "..a.a", "", "", ".....bc", ".....cb");
		walk(start(), cell(2, 4));
		// Three rounds end in "Use 'Undo'!" and an undo from the menu; the fourth removal, with no
		// undo left, ends the game.
		for (int undos = 3; ; undos--) {
			walk(cell(2, 4), cell(2, 2));
			keys(FIRE);
			// After each removal Aaron stands on the second cell, and undo leaves him there, so
			// each round starts at (2,4).
			walk(cell(2, 2), cell(2, 4));
			keys(FIRE);
			if (undos == 0) break;
			Map<String, Integer> shown = paint();
			assertTrue(shown.containsKey("Can't complete level.") && shown.containsKey("Use 'Undo'!"));
			keys(RIGHT_SOFT);
			choose("Undo (" + undos + "x)");
			waitForScreen(BlockGame.class);
			assertEquals("taken back", 1, board.cells[cell(2, 2)]);
		}
		Map<String, Integer> shown = paint();
		assertTrue(shown.containsKey("Game over!") && shown.containsKey("be completed.") && shown.containsKey("Restart"));
		keys(LEFT);
		assertTrue("only FIRE goes on", paint().containsKey("Game over!"));
		// In the game-over state FIRE restarts the level, which restores its blocks and resets
		// undos and hints to 3.
		keys(FIRE);
		shown = paint();
		assertFalse(shown.containsKey("Game over!"));
		assertTrue(shown.containsKey("Level: 1"));
		assertTrue(board.findPair(false) >= 0);
		keys(RIGHT_SOFT);
		shown = paint();
		assertTrue(shown.containsKey("Undo (3x)") && shown.containsKey("Hint (3x)"));
	}
}
