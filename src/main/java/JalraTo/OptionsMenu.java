package JalraTo;

import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Options overlay showing MenuItems[5..11]. The entries slide in from offset 128 to at most 20 and
 * slide out to at least 132. The state is static, so the constructor must reset it for each
 * opening.
 */
public class OptionsMenu extends BaseScreen {

	private static int selected;
	// Horizontal offset of the sliding menu entries
	private static int slideOffset;
	private static int lastSlideOffset;
	// Set while the menu slides out; key input is ignored meanwhile.
	private static boolean leaving;
	// Set when the menu should close and return to the game once the slide-out
	// is complete.
	private static boolean pendingClose;
	/**
	 * Must equal the number of entries from MenuItems[5] on, because paint indexes MenuItems[j +
	 * 5].
	 */
	private static final int ITEM_COUNT = 7;
	// Key input is ignored until the menu has been painted once.
	private boolean pendingInit = true;
	private Game game;

	OptionsMenu(Game game, Canvas canvas) {
		super(canvas);
		selected = 0;
		this.game = game;

		// Slide-in animation: start off-screen, slide toward visible position.
		slideOffset = 128;
		leaving = false;
		pendingClose = false;
	}

	public void handleKey(int keyCode) {
		int keyType = canvas.getGameAction(keyCode);

		// only react to key input after the first paint and while the menu is not closing
		if (leaving || pendingInit) {
			return;
		}
		if (keyCode == -6) {
			keyType = Canvas.FIRE; // left soft key → Wählen
		}

		// The right soft key closes the menu only when an overlay lies behind it. Without an
		// overlay it is handled through its game action instead.
		if ((keyCode == -7) && (background != null)) { // right soft key → Zurück
			pendingClose = true; // back to the game
			leaving = true;
		} else {
			switch (keyType) {
				case Canvas.UP:
					selected--;
					if (selected < 0) {
						selected += ITEM_COUNT;
					}
					canvas.repaint();
					break;
				// There is no break for entries other than volume. LEFT then falls into RIGHT, so
				// LEFT on the sound entry toggles it like FIRE does.
				case Canvas.LEFT:
					if (selected == 4) { // decrement volume
						Game.soundOn = true;
						// Volume wraps downward, so 0 becomes 4.
						Game.volumeLevel--;
						if (Game.volumeLevel < 0) {
							Game.volumeLevel += 5;
						}
						canvas.repaint();
						break;
					}
				// RIGHT falls through into FIRE for sound and volume only. On volume it steps up
				// with wrap, so 4 becomes 0.
				case Canvas.RIGHT:
					// only sound and volume react to left/right
					if (selected != 3 && selected != 4) {
						break;
					}
					if (selected == 4) {
						Game.soundOn = true;
					}
				case Canvas.FIRE:
					switch (selected) {
						case 0: // New game
						case 1: // Choose level
						case 2: // Instructions
						case 5: // Credits
							// These entries do not act here. They start the slide-out, and update
							// opens the chosen screen once it finishes.
							game.soundManager.requestSound(SoundManager.SPLIT);
							leaving = true;
							break;
						case 3: { // Sound on/off
							Game.soundOn = !Game.soundOn;
							game.soundManager.requestSound(SoundManager.SPLIT);
							canvas.repaint();

							break;
						}
						case 4: { // Volume
							Game.volumeLevel = (Game.volumeLevel + 1) % 5;
							game.soundManager.requestSound(SoundManager.SPLIT);
							canvas.repaint();

							break;
						}
						case 6: { // Quit
							game.quit();
							break;
						}
					}
					break;
				case Canvas.DOWN:
					selected++;
					if (selected >= ITEM_COUNT) {
						selected -= ITEM_COUNT;
					}
					canvas.repaint();
					break;

			}
		}
		canvas.repaint();
	}

	public void paint(Graphics g) {
		pendingInit = false;
		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
		Font font0 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

		g.setFont(font);
		// The background and soft key labels are drawn only when dirty is set. The box and
		// entries are repainted over them on every frame.
		if (dirty) {
			// get old display image as background
			if (background != null) {
				background.paint(g);
			} else {
				g.drawImage(game.titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);
			}
			dirty = false;
			g.setColor(255, 255, 255);
			g.setFont(font0);
			g.drawString(GameTexts.LabelSelect, 1, 196, Graphics.LEFT | Graphics.TOP); // left softkey — Wählen
			if (background != null) {
				g.drawString(GameTexts.LabelBack, 175, 196, Graphics.RIGHT | Graphics.TOP); // right softkey — Zurück
			}
		}
		DirectUtils.getDirectGraphics(g);
		int shiftY2 = 90;
		int shiftX = 38;
		int aw = 100;
		int lh = 13;
		int ah = 96;
		// box
		g.setFont(font);
		g.setColor(0, 0, 0);
		g.fillRoundRect(shiftX - 1, shiftY2, aw + 1, ah + 1, 8, 8);
		g.setColor(0, 255, 0);
		g.drawRoundRect(shiftX - 1, shiftY2, aw + 1, ah, 8, 8);
		GameTexts.MenuItems[8] = Game.soundOn ? GameTexts.LabelSoundOn : GameTexts.LabelSoundOff;
		GameTexts.MenuItems[9] = GameTexts.LabelVolume + Integer.toString(Game.volumeLevel + 1);
		// Entries slide in alternately from the right and from the left
		for (int j = 0; j < ITEM_COUNT; j++) {
			// Only the part of slideOffset above 20 shifts the text. At 128, odd rows sit 108 px
			// right and even rows 108 px left. Slide-in stops at 16, so the clamps turn the -4/+4
			// overshoot into 0.
			int lhs = 0;
			if ((j & 1) != 0) {
				lhs = slideOffset - 20;
				if (lhs < 0) {
					lhs = 0;
				}
			} else {
				lhs = -(slideOffset - 20);
				if (lhs > 0) {
					lhs = 0;
				}
			}
			// Clipping to the box interior hides the part of each entry that is still outside it.
			g.setClip(shiftX, shiftY2 + 1, aw, ah - 2);
			g.setColor(selected == j ? 0 : 255, 255, selected == j ? 0 : 255);
			g.drawString(GameTexts.MenuItems[j + 5], 88 + lhs, shiftY2 + 6 + j * lh - 1, Graphics.HCENTER | Graphics.TOP);
			lastSlideOffset = slideOffset;
		}
	}

	public void update() {
		if (!leaving) {
			// Play the menu sound on the first sliding frame.
			if (slideOffset == 128) {
				game.soundManager.requestSound(SoundManager.SPLIT);
			}
			// Slide in: move the offset toward 20
			if (slideOffset > 20) {
				slideOffset -= 8;
				canvas.repaint();
			}
		} else {
			// Sliding out — repaint every frame so the text visibly slides away
			if (slideOffset < 132) {
				slideOffset += 8;
				canvas.repaint();
			} else if (pendingClose) {
				// Slide-out done: close the menu and return to the game
				pendingClose = false;
				leaving = false;
				game.showBoard();
			} else {
				// open the selected screen
				switch (selected) {
					case 0: // New game
						leaving = false;
						game.selectLevel(0);
						game.showBoard();
						break;
					case 1: // Choose Level
						leaving = false;
						game.showLevelSelect(background);
						break;
					case 2: // Instructions
						leaving = false;
						game.showHelp(false);
						break;
					case 5: // Credits
						leaving = false;
						game.showCredits(false);
						break;
				}
			}
		}
	}
}
