/*
 * Checks the options screen's instructions pages and credits screen: page counting, wrapping of
 * text lines, and return to the options.
 */
package JalraTo;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class HelpAndCreditsTest extends Play {

	@Before
	public void options() throws Exception {
		if (game.getCurrentScreen() instanceof LoadingScreen) toOptions();
		game.showOptions(null);
	}

	/** The page counter drawn, such as "1/3". */
	static String pageOf(Map<String, Integer> shown) {
		for (String s : shown.keySet()) {
			if (s.matches("\\d+/\\d+")) return s;
		}
		return null;
	}

	@Test
	public void instructionsPageWithWrapAndReturn() throws Exception {
		choose("Instructions");
		waitForScreen(HelpScreen.class);
		Map<String, Integer> shown = paint();
		// The first page drawn is "1/N", so the text after "1/" is the page count N.
		String pages = pageOf(shown).substring(2);
		assertEquals("1/" + pages, pageOf(shown));
		boolean hyphenated = false;
		for (int page = 0; page < Integer.parseInt(pages); page++) {
			for (String line : paint().keySet()) {
				// Each drawn line is at most 28 characters and shows no '~'; at least one line
				// must end with a hyphen from a split word.
				assertFalse(line, line.indexOf('~') >= 0 || line.length() > 28);
				hyphenated |= line.endsWith("-");
			}
			keys(DOWN);
		}
		assertTrue(hyphenated);
		// DOWN on the last page wraps to the first, and UP on the first goes to the last.
		assertEquals("wraps to the first page", "1/" + pages, pageOf(paint()));
		keys(UP);
		assertEquals(pages + "/" + pages, pageOf(paint()));

		keys(RIGHT_SOFT);
		assertTrue(game.getCurrentScreen() instanceof OptionsScreen);
	}

	@Test
	public void creditsReturnOnAnyKey() throws Exception {
		choose("Credits");
		waitForScreen(CreditsScreen.class);
		assertTrue(paint().containsKey("Programmierung:"));
		// Any key, here '3', leaves the credits.
		keys(digit(3));
		assertTrue(game.getCurrentScreen() instanceof OptionsScreen);
	}
}
