/*
 * Checks the level select screen: the suggested level, entering digits, refusals of locked or
 * unknown levels, the back key and a key sequence that unlocks every level.
 */
package JalraTo;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class LevelSelectTest extends Play {

	@Before
	public void levelSelect() throws Exception {
		if (game.getCurrentScreen() instanceof LoadingScreen) toOptions();
		game.showOptions(null);
		choose("Choose Level");
		waitForScreen(LevelSelectScreen.class);
	}

	@Test
	public void suggestsLevelOneAndFireLoadsIt() throws Exception {
		Map<String, Integer> shown = paint();
		assertTrue(shown.containsKey("Level wählen"));
		// DEFAULT_LEVEL 0 is shown as "1", drawn in yellow.
		assertEquals(Integer.valueOf(0xffff00), shown.get("1"));
		keys(FIRE);
		assertTrue(game.getCurrentScreen() instanceof BlockGame);
		assertTrue(paint().containsKey("Level: 1"));
	}

	@Test
	public void digitsAndDelete() throws Exception {
		// At most two digits are kept; '_' marks the input point and LEFT deletes the last digit,
		// or nothing once empty.
		keys(digit(4), digit(7), digit(1));
		assertTrue("a third digit is ignored", paint().containsKey("47_"));
		keys(LEFT);
		assertTrue(paint().containsKey("4_"));
		keys(LEFT, LEFT);
		assertTrue(paint().containsKey("_"));
	}

	@Test
	public void refusesALockedAndATooHighLevel() throws Exception {
		// Level 51 exists but is locked and is refused as "Level nicht anwählbar"; 52 lies past
		// the last and is refused as "Ungültiger Level".
		keys(digit(5), digit(1), FIRE);
		Map<String, Integer> shown = paint();
		assertTrue(shown.containsKey("Level nicht") && shown.containsKey("anwählbar"));
		keys(digit(2));
		// While a refusal is shown, a digit does not bring the prompt back.
		assertFalse("only FIRE dismisses", paint().containsKey("Level wählen"));
		keys(FIRE, digit(5), digit(2), FIRE);
		shown = paint();
		assertTrue(shown.containsKey("Ungültiger") && shown.containsKey("Level"));
		keys(FIRE);
		assertTrue(paint().containsKey("Level wählen"));
		assertTrue(game.getCurrentScreen() instanceof LevelSelectScreen);
	}

	@Test
	public void backReturnsToTheOptions() throws Exception {
		keys(RIGHT_SOFT);
		assertTrue(game.getCurrentScreen() instanceof OptionsScreen);
	}

	@Test
	public void secretSequenceMarksAllLevelsDone() throws Exception {
		// After this sequence level 11 loads without being won, and the unlocked count is saved: a
		// fresh board loads index 50 but not 51.
		keys(digit(4), digit(7), FIRE, FIRE, digit(1), digit(1), FIRE);
		assertTrue(paint().containsKey("anwählbar"));
		keys(FIRE, digit(1), digit(1), FIRE);
		assertTrue(paint().containsKey("Level: 11"));

		// a restarted game reads the saved progress
		BlockGame restarted = new BlockGame(game, canvas);
		restarted.loadResources();
		assertTrue(restarted.loadLevel(50));
		assertFalse(restarted.loadLevel(51));
	}
}
