package JalraTo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Level entry with up to two number keys. Displayed numbers are 1-based, while selectLevel receives
 * a 0-based index.
 */
public class LevelSelectScreen extends BaseScreen {

	private static int digitCount = 0; // number of digits entered
	/**
	 * Holds the two typed digits. digitCount (0..2) says how many are valid.
	 */
	private static int[] digit = { 0, 0 }; // Eingabe mit Zahlentasten
	private static final int MAX_DIGITS = 3;
	private static int posY;
	private static boolean idle;
	private static boolean para;
	private static int levelselected;
	private static boolean messageShown; // "level not selectable" message is shown
	private static int secretStep; // progress in the secret sequence that marks all levels done
	private static int suggestedLevel; // suggested level, -1 once digits are edited
	private Game game;

	LevelSelectScreen(Game game, Canvas canvas) {
		super(canvas);
		this.game = game;
		posY = 128;
		idle = false;
		para = false;
		messageShown = false;
	}

	public void resetInput() {
		digitCount = 0;
		digit[0] = digit[1] = 0;
		secretStep = 0;
		levelselected = 0;
		suggestedLevel = GameConstants.DEFAULT_LEVEL;
	}

	public void handleKey(int keyCode) {
		int keyType = canvas.getGameAction(keyCode);
		boolean menu = background != null;

		// While the message is shown, only the left soft key or FIRE react. Dismissing it clears
		// the typed digits and restores the suggestion.
		if (messageShown) {
			// dismiss the "level not selectable" message
			if ((keyCode == -6) || (keyType == Canvas.FIRE)) {
				messageShown = false;
				dirty = true;
				canvas.repaint();
				digitCount = 0;
				suggestedLevel = GameConstants.DEFAULT_LEVEL;
			}
		} else {
			// key translation
			if (keyCode == -6) {
				keyType = Canvas.FIRE; // left soft key
			}
			if (keyCode == -8) {
				keyType = Canvas.LEFT; // clear key deletes a digit
			}

			// handle keys
			if ((keyCode == -7)) { // right soft key
				game.toggleOptionsOrMenu(menu);
			} else if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
				if ((digitCount == 0 || digitCount == 1)) {
					// KEY_NUM0..KEY_NUM9 are consecutive codes, so the difference is the digit's
					// value. A third digit is ignored.
					digit[digitCount++] = keyCode - Canvas.KEY_NUM0;
					canvas.repaint();
					suggestedLevel = -1;
				}
			} else if (keyType == Canvas.LEFT || keyType == Canvas.UP) {
				if (digitCount > 0) {
					digitCount--;
				}
				canvas.repaint();
				// Even with no digits left, the suggestion stays hidden until the message is
				// dismissed.
				suggestedLevel = -1;
			} else if (keyType == Canvas.FIRE) {
				if (digitCount == 0) {
					// Gives -1 while the suggestion is showing, or 0 once the entry has been
					// edited down to nothing.
					levelselected = ((suggestedLevel >= 0) ? -1 : 0); // nothing entered
				} else if (digitCount == 1) {
					levelselected = digit[0] - 1;
				} else {
					// Converts the 1-based input to an index: "7" gives 6, "47" gives 46, and "0"
					// or "00" give -1. The result lies in -1..98.
					levelselected = digit[0] * 10 + digit[1] - 1;
				}
				if (levelselected < -1) {
					levelselected = 0;
				}

				canvas.repaint();
				if (!game.selectLevel(levelselected)) { // level not selectable
					messageShown = true;
					dirty = true;
					// selecting level 47 and then level 11 marks all levels done
					if (secretStep == 0 && levelselected == 46)
						secretStep = 1;
					else if (secretStep == 1 && levelselected == 10) {
						game.boardScreen.markAllLevelsDone();

						secretStep = 0;
					} else
						secretStep = 0;
				}
			}
		}
	}

	public void paint(Graphics g) {
		if (dirty) {
			// get old display image as background
			if (background != null) {
				background.paint(g);
			} else {
				g.drawImage(game.titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);
			}
			dirty = false;
			if (!messageShown) {
				g.setColor(255, 255, 255);
				Font font3 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
				g.setFont(font3);
				g.drawString(GameTexts.LabelSelect, 1, 196, Graphics.LEFT | Graphics.TOP); // left softkey — Wählen
				g.drawString(GameTexts.LabelBack, 175, 196, Graphics.RIGHT | Graphics.TOP); // right softkey — Zurück
			}
		}
		int ab = 3; // offsetY for selected level

		Font font2 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		g.setFont(font2);

		int shiftX = 38;
		int aw = 100;
		int ah = 48;
		posY = 90;
		g.setColor(0, 0, 0);
		g.fillRoundRect(shiftX - 1, posY, aw + 2, ah + 1, 8, 8);
		g.setColor(0, 255, 0);
		g.drawRoundRect(shiftX - 1, posY, aw + 1, ah, 8, 8);
		int zX = 88;
		int zY = 0;
		int zaX = 26;
		g.setFont(font2);
		if (!messageShown) {
			// draw choose level screen
			g.setColor(255, 255, 255);
			g.drawString(GameTexts.LabelChooseLevel, zX, posY + zY + 7, Graphics.HCENTER | Graphics.TOP);
			if (suggestedLevel != -1 && digitCount == 0) {
				g.setColor(255, 255, 0); // yellow for the suggested level
				// Typed numbers are drawn followed by a "_" cursor, for example "4_" after one
				// digit.
				g.drawString(Integer.toString(1 + suggestedLevel), zX, posY + ab + zaX + zY, Graphics.HCENTER | Graphics.TOP);
			} else {
				String sn = "_";
				if (digitCount > 1) {
					sn = Integer.toString(digit[1]) + sn;
				}
				if (digitCount > 0) {
					sn = Integer.toString(digit[0]) + sn;
				}
				g.setColor(0, 255, 0);
				g.drawString(sn, zX, posY + ab + zaX + zY, Graphics.HCENTER | Graphics.TOP);
			}

		} else {
			// draw "level not selectable" screen
			if (levelselected <= 50) { // if valid level but not yet unlocked
				g.setColor(255, 255, 255);
				g.drawString(GameTexts.LabelLevelNot, zX, posY + zY + 11, Graphics.HCENTER | Graphics.TOP);
				g.drawString(GameTexts.LabelSelectable, zX, posY + zY + 11 + 14, Graphics.HCENTER | Graphics.TOP);
			} else { // invalid level
				g.setColor(255, 255, 255);
				g.drawString(GameTexts.LabelInvalid, zX, posY + zY + 11, Graphics.HCENTER | Graphics.TOP);
				g.drawString(GameTexts.LabelLevel, zX, posY + zY + 11 + 14, Graphics.HCENTER | Graphics.TOP);
			}
		}

	}

	public void update() {
		if (!idle) {

		}
	}
}
