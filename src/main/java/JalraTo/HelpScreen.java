package JalraTo;

import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Wraps HelpText into pages. Each '~' is a possible break point: it is removed from the output, or
 * replaced by '-' when the line breaks there.
 */
public class HelpScreen extends BaseScreen {

	private Game game;
	private static int page = 0;
	private static int lineLength = 28; // Zeichen pro Zeile
	private static int linesPerPage = 8; // Zeilen pro Seite
	private static int pageCount;
	// Set after a page change; further keys are ignored until the next paint.
	private static boolean inputLocked = false;
	public static boolean returnToMenu;

	public HelpScreen(Game game, Canvas canvas) {
		super(canvas);
		this.game = game;
		paginate();
		page = 0;
	}

	/**
	 * Clamps end to the string length. If start is past the end, the result is "".
	 */
	private String substring(String s, int start, int end) {
		String output = "";
		if (end > s.length()) {
			end = s.length();
		}
		for (int i = start; i < end; i++) {
			output = output + s.charAt(i);
		}
		return output;
	}

	// Returns where to break a line: after the first '.' or '!' if there is one,
	// otherwise at the last space or '~'.
	private int findBreak(String s) {
		int p = 0;

		// k never reaches 0, so a break at the first character is never found. With no break
		// character the result is 0: the line is empty and the next line starts one character
		// later.
		for (int k = (s.length() - 1); k > 0; k--) {
			// suche space
			if (p == 0 && s.charAt(k) == ' ') {
				p = k;
			}
			// suche ~
			if (p == 0 && s.charAt(k) == '~') {
				p = k;
			}
			// suche . und !
			if (s.charAt(k) == '.' || s.charAt(k) == '!') {
				// Because the scan runs backwards and this assignment is unconditional, the
				// earliest '.' or '!' wins. Every sentence therefore starts a new line.
				p = k + 1;
			}
		}
		return p;
	}

	// Wraps the whole help text once to count its pages.
	private void paginate() {
		String[] line = new String[linesPerPage];
		int lineIndex = 0;
		int start = 0;
		String text = GameTexts.HelpText;
		boolean lastLine = false;
		int lineCount = 0; // Zeilen gesamt
		while (!lastLine) {
			int lineStart = start;
			int end;
			// the last line of a page is shorter to leave room for the page number
			if (lineIndex % linesPerPage == linesPerPage - 1) {
				// The last line of each page is 23 characters wide, leaving room for the page
				// counter.
				end = lineStart + lineLength - 5;
			} else {
				end = lineStart + lineLength;
			}
			if (end > text.length() - 1) {
				end = text.length(); // Ende des Textes
				// Stops after the line that reaches the end of the text. Only line[0] is used
				// here, because only the count matters.
				lastLine = true;
			}
			String word = substring(text, lineStart, end);

			int linewrap = findBreak(word);
			line[0] = substring(word, 0, linewrap);
			if (linewrap < word.length() && word.charAt(linewrap) == '~') {
				line[0] = line[0] + "-";
			}
			line[0] = removeChar(line[0], '~');
			// The +1 skips the break character. After a '.' break, it skips the character
			// following the period.
			start = linewrap + 1 + lineStart; // go to next letter after the break
			lineCount++;
			lineIndex++;
		}
		// Rounds up: 17 lines give 3 pages.
		pageCount = lineCount / linesPerPage;
		if (lineCount % linesPerPage != 0) {
			pageCount++;
		}
	}

	private void drawText(Graphics g) {
		int top = 84 + 3;
		int margin = 2;
		String[] line = new String[linesPerPage];
		// semi-transparent roundRect
		DirectUtils.getDirectGraphics(g).setARGBColor(0x80000000);
		g.fillRoundRect(margin + 2, top, canvas.getWidth() - 2 * margin - 2, canvas.getHeight() - top - 14, 10, 10);
		// solid white roundRect
		g.setColor(255, 255, 255);
		Font font5 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		g.drawString(GameTexts.LabelBack, 1, 196, Graphics.LEFT | Graphics.TOP);
		g.setFont(font5);
		g.drawRoundRect(margin, top, canvas.getWidth() - 2 * margin - 2, canvas.getHeight() - top - 14, 10, 10);
		int start = 0;
		int lineIndex = 0; // Zeilen gesamt
		String text = GameTexts.HelpText;

		// wrap from the start of the text; lines of earlier pages get overwritten
		for (int row = 0; row < linesPerPage; row++) {
			int lineStart = start;
			int end;
			if (lineIndex % linesPerPage == linesPerPage - 1) {
				end = lineStart + lineLength - 5;
			} else {
				end = lineStart + lineLength;
			}
			// Past the end of the text every line becomes "", so the remaining rows of the last
			// page draw blank.
			if (end > text.length()) {
				end = text.length();
			}
			String word = substring(text, lineStart, end);
			int linewrap = findBreak(word);
			line[row] = substring(word, 0, linewrap);
			if (linewrap < word.length() && word.charAt(linewrap) == '~') {
				line[row] = line[row] + "-";
			}
			line[row] = removeChar(line[row], '~');
			start = linewrap + 1 + lineStart; // go to next letter after the break
			if (lineIndex < page * linesPerPage) {
				row--;
			}
			lineIndex++;
		}
		for (int row = 0; row < linesPerPage; row++) {
			g.drawString(line[row], margin + 5, top + 3 + 12 * row, 0);
		}
		int shownPage = page + 1;
		g.setColor(0, 255, 0);
		// Drawn in the shortened last row of the page.
		g.drawString(shownPage + "/" + pageCount, 171, top + 6 + 12 * (linesPerPage - 1), Graphics.RIGHT | Graphics.TOP);
	}

	// This function removes a character from a string, e.g. the '~' hyphenation marks
	private String removeChar(String s, char c) {
		String p = "";
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) != c) {
				p = p + s.charAt(i);
			}
		}
		return p;
	}

	public void handleKey(int keyCode) {
		int keyType = canvas.getGameAction(keyCode);
		if (inputLocked) {
			return;
		}
		if (keyCode == -6 || keyCode == -7) {
			keyType = Canvas.FIRE; // both soft keys leave the help
		}
		switch (keyType) {
		case Canvas.UP:
		case Canvas.LEFT:
			page--;
			if (page < 0) {
				page = pageCount - 1;
			}
			// The lock lasts until the next paint, so fast key repeats cannot skip pages that were
			// never drawn.
			inputLocked = true;
			canvas.repaint();
			break;
		case Canvas.RIGHT:
		case Canvas.DOWN:
			page++;
			if (page >= pageCount) {
				page = 0;
			}
			inputLocked = true;
			canvas.repaint();
			break;
		case Canvas.FIRE:
			// FIRE and both soft keys leave. returnToMenu is passed on to tell toggleOptionsOrMenu where to
			// return.
			game.toggleOptionsOrMenu(returnToMenu);
			break;
		}

	}

	public void paint(Graphics g) {
		g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
		g.drawImage(game.titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		Font font5 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
		DirectUtils.getDirectGraphics(g);
		g.setFont(font5);
		drawText(g);
		inputLocked = false;
	}
}
