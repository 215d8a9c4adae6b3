package JalraTo;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest extends Play {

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
}
