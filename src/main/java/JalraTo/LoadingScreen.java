package JalraTo;

import com.nokia.mid.ui.DirectUtils;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the splash, slides the background in, and after FIRE shows "Laden" before initGame is
 * called.
 */
public class LoadingScreen extends BaseScreen {

	private Game game;
	private Image splashImage;
	private int frame;
	private boolean loadMenu = false;
	private boolean loadGame = false;

	public LoadingScreen(Game game, Canvas canvas) {
		super(canvas);
		this.game = game;
		try {
			splashImage = Image.createImage("/128x128.png");
		} catch (IOException ex) {
		}
	}

	public void paint(Graphics g) {
		DirectUtils.getDirectGraphics(g);
		// Frame advances by 2 per paint, so the splash phase lasts 50 paints.
		frame = frame + 2;
		// draw splash screen, then let the background image slide in
		if (frame < 100) {
			g.drawImage(splashImage, 0, 0, Graphics.LEFT | Graphics.TOP);

			// The y formula moves the background from -384 at frame 36 to -12 at frame 98, and it
			// is drawn at 0 from frame 100.
			if (frame > 35) {
				g.drawImage(game.titleImage, 0, (frame - 80) * 6 - 120, Graphics.LEFT | Graphics.TOP);
			}

		} else {
			g.drawImage(game.titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		}

		if (loadMenu) {
			// "Loading" Text
			Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
			g.setFont(font);
			g.setColor(255, 255, 255);

			g.drawString(GameTexts.LabelLoading, 88, 100, Graphics.HCENTER | Graphics.TOP);

			// Set only after "Laden" has been painted, so update calls initGame after the label
			// is on screen.
			loadGame = true;
		}
	}

	public void handleKey(int keyCode) {
		// Keys are ignored until the slide-in has finished.
		if (frame > 100) {
			int keyType = canvas.getGameAction(keyCode);
			if (keyCode == -6) {
				keyType = Canvas.FIRE; // left soft key
			}
			if (keyType == Canvas.FIRE) {
				loadMenu = true;
			}
		}
	}

	public void update() {
		// need to be run to keep repainting: (even when no key-presses)
		canvas.repaint();
		if (loadGame) {
			game.initGame();
		}
	}
}
