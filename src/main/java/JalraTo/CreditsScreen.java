/*
 * Shows the credits over the title image and leaves the screen on any key. paint draws every text
 * line five times. Four black passes, each shifted one pixel diagonally, form an outline. A final
 * pass at the true position then draws the labels in white and the names in yellow. handleKey
 * ignores the key code and hands returnToMenu to the game.
 */
package JalraTo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class CreditsScreen extends BaseScreen {

    private Game game;
    /**
     * Passed unchanged to toggleOptionsOrMenu() on every key press.
     */
    public static boolean returnToMenu;
    public CreditsScreen(Game game,Canvas canvas) {
        super(canvas);
        this.game=game;
    }
    public void handleKey(int keyCode) {
        game.toggleOptionsOrMenu(returnToMenu);
    }
    public void  paint(Graphics g) {
        int shade, dx, dy;

        g.drawImage(game.titleImage, 0, 0,g.TOP|g.LEFT);
        // Passes 0 to 3 use the four diagonal offsets with shade 0, so every color component is 0
        // (black). Pass 4 uses offset 0 and shade 1, giving 255 for white or yellow.
        for (int i = 0; i < 5; i++) {
            switch(i) {
                case 0: dx= -1; dy= -1; shade= 0; break;
                case 1: dx= -1; dy= 1; shade= 0; break;
                case 2: dx= 1; dy= -1; shade= 0; break;
                case 3: dx= 1; dy= 1; shade= 0; break;
                default: dx=0; dy=0; shade= 1;
            }
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
            g.setColor(255*shade,255*shade,255*shade);
            // All lines are centered at x 88 (128-40). Rows start at y 89 and step down by 15
            // pixels, with a 25-pixel gap before the last line.
            g.drawString(GameTexts.LabelProgramming,128-40+dx,dy+89,g.HCENTER|g.TOP);
            g.setColor(255*shade,255*shade,0);
            g.drawString("Max Mustermann",128-40+dx,dy+89+15,g.HCENTER|g.TOP);
            g.setColor(255*shade,255*shade,255*shade);
            g.drawString(GameTexts.LabelIdea,128-40+dx,dy+89+30,g.HCENTER|g.TOP);
            g.setColor(255*shade,255*shade,0);
            g.drawString("Erika Beispiel",128-40+dx,dy+89+45,g.HCENTER|g.TOP);
            g.setColor(255*shade,255*shade,255*shade);
            g.drawString(GameTexts.LabelSound,128-40+dx,dy+89+60,g.HCENTER|g.TOP);
            g.setColor(255*shade,255*shade,0);
            g.drawString("Hans Muster",128-40+dx,dy+89+75,g.HCENTER|g.TOP);
            g.setColor(255*shade,255*shade,255*shade);
            g.drawString("(c) 2003 Examplesoft",128-40+dx,dy+89+100,g.HCENTER|g.TOP);
        }
    }
}
