package JalraTo;

import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * main options screen for text based menu
 */
public class OptionsScreen extends BaseScreen {

	/** General members **/
	private static int selectedItem;
	/**
	 * Static, so the slide position survives between visits. It moves in steps of 8: from 128 down
	 * to 16 when entering, and up to 136 when leaving.
	 */
	private static int slideOffset;
	private static int lastSlide;
	private static boolean leaving;
	private static boolean returnToBoard;
	private static final int ITEM_COUNT = 7;
	/**
	 * Keys are ignored until the first paint; paint clears this flag.
	 */
	private boolean pendingInit = true;	// set when game is started to disable input until drawing

	/** Reference to game **/
	private Game game;

	/** Constructor **/
	OptionsScreen ( Game game, Canvas canvas ) {
		super ( canvas );
		
		// member initializations
		selectedItem = 0;
		this.game = game;
		slideOffset = 128;
		leaving = false;
		returnToBoard = false;
	}

	/** Handles button presses **/
	public void handleKey( int keyCode ) {				
		// get game action
		int gameAction = canvas.getGameAction ( keyCode );	
		
		// ignore input if leaving screen
		if ( leaving || pendingInit ) return;
		
		// left soft key acts as fire
		if ( keyCode == -6 ) {
			gameAction = Canvas.FIRE;
		}
		
		// right soft key goes back to game screen if we have a background
		if ( keyCode == -7 && this.background != null ) {
			// update goes back to the board once the slide-out ends
			returnToBoard = true;
			leaving = true;
			return;
		}
		
		// dispatch action
		switch ( gameAction ) {
			case Canvas.UP:
			{
				// Up and down wrap around the 7 items.
				if ( --selectedItem < 0 ) {
					selectedItem += ITEM_COUNT;
				}
				canvas.repaint ();
				return;
			}
			
			case Canvas.LEFT:
			{
				// Left on the volume item lowers the volume with wraparound (0 goes to 4) and
				// turns sound on. On other items it falls through into the RIGHT case.
				if ( selectedItem == 4 ) {
					Game.soundOn = true;
					if ( --Game.volumeLevel < 0 ) Game.volumeLevel += 5;
					canvas.repaint ();
					return;
				}
				// other items are handled like right
			}
			
			case Canvas.RIGHT:
			{
				// Right only acts on the sound and volume items and then falls into the fire
				// handling. Right on volume turns sound on and raises the volume.
				if ( selectedItem != 3 &&
					 selectedItem != 4 ) return;
				if ( selectedItem == 4 ) Game.soundOn = true;
				
				// handle like fire key
				break;
			}
			
			case Canvas.DOWN:
			{
				if ( ++selectedItem >= ITEM_COUNT ) {
					selectedItem -= ITEM_COUNT;
				}
				canvas.repaint ();
				return;
			}
			
			case Canvas.FIRE:
			{
				break;
			}
			
			default:
			{
				return;
			}
		}
		
		// perform the selected item
		switch ( selectedItem ) {
			case 0:
			case 1:
			case 2:
			// These items only start the slide-out; update opens the next screen after the
			// animation ends.
			case 5:
			{
				// request sound
				game.soundManager.requestSound ( SoundManager.SPLIT );
				
				// leave this screen
				leaving = true;
				break;
			}

			case 3:
			{
				// Toggled before the request, so switching sound off plays nothing and switching
				// it on plays the click.
				Game.soundOn = !Game.soundOn;
				game.soundManager.requestSound ( SoundManager.SPLIT );
				canvas.repaint ();
				break;
			}
								
			case 4:
			{
				// change volume
				Game.volumeLevel = ( Game.volumeLevel + 1 ) % 5;
				game.soundManager.requestSound ( SoundManager.SPLIT );
				canvas.repaint ();
				break;
			}
			
			case 6:
			{
				// Quit happens at once, without the slide-out animation.
				game.quit ();
				break;
			}
		}
	}

	/** Paints the screen **/
	public void paint( Graphics g ) {
		// indicate we have been drawn
		pendingInit = false;
		
		// set new font
		Font textFont = Font.getFont ( Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL );
		g.setFont ( textFont );
		
		// blit the background image
		if ( dirty ) {
			// Without a background the title image is drawn and no Back label is shown, because
			// the right soft key needs a background to act.
			if ( background != null ) {
				background.paint ( g );
			} else {
				g.drawImage ( game.titleImage, 0, 0, Graphics.LEFT | Graphics.TOP );
			}
			
			dirty = false;
			
			// draw the key info OVER the background image	
			g.setColor ( 255, 255, 255 );
			g.drawString ( GameText.SELECT, 1, 118, Graphics.LEFT | Graphics.TOP );
			
			// only draw key info if we have a background image (otherwise there is no back)
			if ( background != null ) {
				g.drawString ( GameText.BACK, 127, 118, Graphics.RIGHT | Graphics.TOP );
			}
		}
			
		// get the direct graphics wrapper
		DirectUtils.getDirectGraphics ( g );
		
		// set options box properties
		int boxY = 16;
		int boxHeight = 96;
		int lineDist = 13;
		
		// draw the options box
		g.setFont ( textFont );
		g.setColor ( 0, 0, 0 );
		// The fill is one pixel wider and taller than the outline so no edge is left uncovered.
		g.fillRoundRect ( 20, boxY, 86, boxHeight + 1, 8, 8 );
		g.setColor ( 0, 255, 0 );
		g.drawRoundRect ( 20, boxY, 85, boxHeight, 8, 8 );
		
		// update display texts for sound settings
		GameText.MENU_ITEMS[8] = Game.soundOn ? GameText.SOUND_ON : GameText.SOUND_OFF;
		// Kept in sync before drawing, because the item texts are read from MENU_ITEMS.
		GameText.MENU_ITEMS[9] = GameText.VOLUME_PREFIX + Integer.toString ( Game.volumeLevel + 1 );
		
		// draw the menu items
		for ( int i = 0; i < ITEM_COUNT; i++ ) {
			// get offset
			int offset = 0;
			// Odd items slide in from the right and even items from the left. Clamping holds the
			// offset at 0 once slideOffset is 20 or less. For example, at 56 the odd items are at
			// +36 and the even items at -36.
			if ( ( i & 1 ) != 0 ) {
				offset = slideOffset - 20;
				if ( offset < 0 ) offset = 0;
			} else {
				offset = -( slideOffset - 20 );
				if ( offset > 0 ) offset = 0;
			}
			
			// draw the item text, highlighted if selected
			g.setClip ( 21, boxY + 1, 83, boxHeight - 2 );
			g.setColor ( selectedItem == i ? 0 : 255, 255, selectedItem == i ? 0 : 255 );			
			// Item i shows MENU_ITEMS[i + 5]: New Game, Choose Level, Instructions, Sound, Volume,
			// Credits, Quit.
			g.drawString ( GameText.MENU_ITEMS[ i + 5 ], 64 + offset, boxY + 6 + ( lineDist * i ) - 1, Graphics.HCENTER | Graphics.TOP );
			
			// remember last offset
			lastSlide = slideOffset;
		}
	}

	/** Simulates midlet behaviour **/
	public void update () {
		if ( !leaving ) {
			// play the scrolling sound
			if ( slideOffset == 128 ) game.soundManager.requestSound ( SoundManager.SPLIT );
			
			// reduce slide offset to animate menu in
			if ( slideOffset > 20 ) {
				// 8 pixels per update: 128 reaches 16 in 14 steps.
				slideOffset -= 8;
				canvas.repaint ();
			}
		} else {
			// increase slide offset to animate menu out
			if ( slideOffset < 132 ) {
				slideOffset += 8;
				canvas.repaint ();
			} else {
				// finished animating out, determine next screen
				if ( returnToBoard ) {
					// Both flags are reset before switching so the next visit slides in again.
					returnToBoard = false;
					leaving = false;
					
					game.showBoard ();
				} else {
					// switch on selected item
					switch ( selectedItem ) {
						case 0:
						{
							leaving = false;
							// Level numbers are 0-based, so this is the first level. The return
							// value is ignored and the board is shown either way.
							game.selectLevel ( 0 );
							game.showBoard ();
							break;
						}
						
						case 1:
						{
							leaving = false;
							// The screen's own background is passed on, so the level select shows
							// the same backdrop.
							game.showLevelSelect ( background );
							break;
						}
						
						case 2:
						{
							leaving = false;
							game.showHelp ( false );
							break;
						}
						
						case 5:
						{
							leaving = false;
							game.showCredits ( false );
							break;
						}
					}
				}
			}
		}
	}
}
