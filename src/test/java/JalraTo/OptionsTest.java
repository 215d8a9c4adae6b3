/*
 * Checks the options menu's wrapping selection, the sound switch and the volume setting, reading a
 * sound's gain through reflection.
 */
package JalraTo;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

import com.nokia.mid.sound.Sound;

public class OptionsTest extends Play {

	@Before
	public void options() throws Exception {
		if (game.getCurrentScreen() instanceof LoadingScreen) toOptions();
	}

	/** The gain that the sound last played at. */
	static int gain(int sound) throws Exception {
		Field sounds = SoundManager.class.getDeclaredField("sounds");
		sounds.setAccessible(true);
		Field gain = Sound.class.getDeclaredField("gain");
		gain.setAccessible(true);
		Thread.sleep(100);
		return gain.getInt(((Sound[]) sounds.get(Game.soundManager))[sound]);
	}

	@Test
	public void upAndDownWrap() throws Exception {
		select("New Game");
		keys(UP);
		// UP on the first item wraps to the last.
		assertEquals(Integer.valueOf(GREEN), paint().get("Quit"));
		keys(DOWN);
		assertEquals(Integer.valueOf(GREEN), paint().get("New Game"));
		// the back key acts only over a background
		keys(RIGHT_SOFT);
		Thread.sleep(300);
		assertTrue(game.getCurrentScreen() instanceof OptionsScreen);
	}

	@Test
	public void soundPlaysOnlyWhileOnAtTheVolumesGain() throws Exception {
		choose("Volume 3");
		assertTrue(paint().containsKey("Volume 4"));
		// Volume 4 plays at gain 128 * 4 / 5, that is 102.
		assertEquals(128 * 4 / 5, gain(SoundManager.SPLIT));

		choose("Sound on");
		assertTrue(paint().containsKey("Sound off"));
		choose("Volume 4");
		assertTrue(paint().containsKey("Volume 5"));
		// With sound off the change to volume 5 plays nothing, so the gain stays 102.
		assertEquals("nothing plays while sound is off", 128 * 4 / 5, gain(SoundManager.SPLIT));

		choose("Sound off");
		// Sound on again plays at volume 5, full gain 128.
		assertEquals(128, gain(SoundManager.SPLIT));
	}

	@Test
	public void volumeWrapsFromFiveToOneAndBack() throws Exception {
		// Stored value 4 is shown as "Volume 5"; RIGHT wraps to 1 and LEFT back to 5.
		Game.volumeLevel = 4;
		select("Volume 5");
		keys(RIGHT);
		assertTrue(paint().containsKey("Volume 1"));
		keys(LEFT);
		assertEquals(Integer.valueOf(GREEN), paint().get("Volume 5"));
	}
}
