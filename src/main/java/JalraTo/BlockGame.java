package JalraTo;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The board screen: Aaron clears pairs of identical blocks that a line of at most two turns through
 * empty cells joins.
 */
public class BlockGame extends BaseScreen {

	/** cell size in pixels, as Effect computes it **/
	private static final int CELL_WIDTH = 10;
	private static final int CELL_HEIGHT = 15;
	/** top of the status line **/
	private static final int STATUS_Y = 196;

	/** states of play **/
	private static final int PLAYING = 0;
	private static final int LEVEL_DONE = 1;
	private static final int ALL_DONE = 2;
	private static final int GAME_OVER = 3;

	/** record store holding the number of unlocked levels **/
	private static final String PROGRESS_STORE = "JalraToProgress";

	/** Reference to game **/
	private Game game;

	/** the levels of levels.txt, each an array of rows **/
	private Vector levels = new Vector ();
	/** how many levels can be chosen, the first always **/
	private int unlockedLevels = 1;
	private int level;
	private int state;

	/** board size in cells **/
	public int boardCols;
	public int boardRows;
	/** block kind of each cell (row * boardCols + col), 0 for an empty cell **/
	byte[] cells;
	/** 127 marks a cell to be drawn on the next paint **/
	public byte[][] dirtyMap;
	/** head of the particle list **/
	Effect particles;

	/** Aaron's cell and, while he is split, the cell of the Aaron that stays **/
	private int aaron;
	private int stayingAaron;
	private boolean split;

	/** lines of the message shown over the board, or null **/
	private String[] message;

	/** hints left in this level **/
	public int hintsLeft;
	/** undos left in this level **/
	public int undosLeft;
	/** removals kept for undo, with the cells (first << 16 | second) and kind of each pair **/
	private int removals;
	private int[] undoCells;
	private byte[] undoKinds;

	/** boards of this level found not to be clearable **/
	private Hashtable deadEnds = new Hashtable ();
	/**
	 * Boards that the hint search may still visit. A board that cannot be cleared can make it try
	 * every order of the other removals, so it gives up after this many and finds no hint.
	 */
	private static final int SEARCH_LIMIT = 5000;
	private int searchBudget;

	private Image blockImage;

	/** Constructor **/
	BlockGame ( Game game, Canvas canvas ) {
		super ( canvas );
		this.game = game;
	}

	/** Loads the particles, the block tiles, the levels and the saved progress **/
	public void loadResources () {
		try {
			Effect.loadEffect ( this );
			blockImage = Image.createImage ( "/blocks.png" );
			readLevels ( getClass ().getResourceAsStream ( "/levels.txt" ) );
		} catch ( IOException e ) { }

		try {
			RecordStore store = RecordStore.openRecordStore ( PROGRESS_STORE, true );
			if ( store.getNumRecords () > 0 ) unlockedLevels = store.getRecord ( 1 )[0];
			store.closeRecordStore ();
		} catch ( RecordStoreException e ) { }
	}

	/** Reads levels of rows, separated by an empty line **/
	private void readLevels ( InputStream in ) throws IOException {
		StringBuffer line = new StringBuffer ();
		Vector rows = new Vector ();
		int c;
		do {
			c = in.read ();
			if ( c == '\r' ) continue;
			if ( c != '\n' && c != -1 ) {
				line.append ( (char) c );
				continue;
			}
			if ( line.length () > 0 ) {
				rows.addElement ( line.toString () );
				line.setLength ( 0 );
				if ( c != -1 ) continue;
			}
			// an empty line or the end closes a level
			if ( rows.size () > 0 ) {
				String[] rowArray = new String[rows.size ()];
				rows.copyInto ( rowArray );
				levels.addElement ( rowArray );
				rows.removeAllElements ();
			}
		} while ( c != -1 );
		in.close ();
	}

	/** Saves how many levels are unlocked **/
	private void saveProgress () {
		try {
			RecordStore store = RecordStore.openRecordStore ( PROGRESS_STORE, true );
			byte[] data = { (byte) unlockedLevels };
			if ( store.getNumRecords () > 0 ) {
				store.setRecord ( 1, data, 0, 1 );
			} else {
				store.addRecord ( data, 0, 1 );
			}
			store.closeRecordStore ();
		} catch ( RecordStoreException e ) { }
	}

	/** Sets up level n (0-based, below 0 the default level); false if it is past the last or locked **/
	public boolean loadLevel ( int n ) {
		if ( n < 0 ) n = GameConstants.DEFAULT_LEVEL;
		if ( n >= levels.size () || n >= unlockedLevels ) return false;

		String[] rows = (String[]) levels.elementAt ( n );
		level = n;
		boardRows = rows.length;
		boardCols = rows[0].length ();
		cells = new byte[boardRows * boardCols];
		for ( int row = 0; row < boardRows; row++ ) {
			for ( int col = 0; col < boardCols; col++ ) {
				char c = rows[row].charAt ( col );
				cells[row * boardCols + col] = (byte) ( c == '.' ? 0 : c - 'a' + 1 );
			}
		}
		dirtyMap = new byte[boardRows][boardCols];
		undoCells = new int[cells.length / 2];
		undoKinds = new byte[cells.length / 2];
		deadEnds.clear ();

		// Aaron starts on the first cell inside the border
		aaron = boardCols + 1;
		split = false;
		message = null;
		particles = null;
		state = PLAYING;
		removals = 0;
		undosLeft = 3;
		hintsLeft = 3;
		dirty = true;
		return true;
	}

	/** Marks every cell, so the next paint draws the whole board **/
	public void clearDirtyMap () {
		for ( int row = 0; row < boardRows; row++ ) {
			for ( int col = 0; col < boardCols; col++ ) {
				dirtyMap[row][col] = (byte) 127;
			}
		}
	}

	/** Marks one cell for drawing **/
	private void markCell ( int cell ) {
		dirtyMap[cell / boardCols][cell % boardCols] = (byte) 127;
	}

	/** Unlocks every level **/
	public void markAllLevelsDone () {
		unlockedLevels = levels.size ();
		saveProgress ();
	}

	/** Starts the current level afresh **/
	public void restartLevel () {
		loadLevel ( level );
	}

	/** Puts the last removed pair back and uses up an undo **/
	public void undoMove () {
		if ( undosLeft == 0 || removals == 0 ) return;
		undosLeft--;
		int pair = undoCells[--removals];
		cells[pair >> 16] = cells[pair & 0xffff] = undoKinds[removals];
		split = false;
		message = null;
		state = PLAYING;
		dirty = true;
	}

	/** Splits Aaron over a pair after whose removal the board can still be cleared **/
	public void hintMove () {
		if ( hintsLeft == 0 || state != PLAYING ) return;
		int pair = findHint ();
		if ( pair < 0 ) {
			message = new String[] { GameText.CANT_COMPLETE, GameText.USE_UNDO };
		} else {
			hintsLeft--;
			message = null;
			split = true;
			stayingAaron = pair >> 16;
			aaron = pair & 0xffff;
		}
		dirty = true;
	}

	/** Handles button presses **/
	public void handleKey ( int keyCode ) {
		int gameAction = canvas.getGameAction ( keyCode );

		// the left soft key and '5' act as fire
		if ( keyCode == -6 || keyCode == Canvas.KEY_NUM5 ) gameAction = Canvas.FIRE;

		// right soft key opens the menu over the board
		if ( keyCode == -7 ) {
			game.showMenu ( this );
			return;
		}

		// at the end of a level only fire goes on
		if ( state != PLAYING ) {
			if ( gameAction == Canvas.FIRE ) {
				if ( state == LEVEL_DONE ) {
					game.selectLevel ( level + 1 );
				} else if ( state == ALL_DONE ) {
					game.showOptions ( null );
				} else {
					restartLevel ();
					canvas.repaint ();
				}
			}
			return;
		}

		// a message stays until the next key
		if ( message != null ) {
			message = null;
			dirty = true;
		}

		switch ( gameAction ) {
			case Canvas.UP: move ( 0, -1 ); break;
			case Canvas.DOWN: move ( 0, 1 ); break;
			case Canvas.LEFT: move ( -1, 0 ); break;
			case Canvas.RIGHT: move ( 1, 0 ); break;
			case Canvas.FIRE: fire (); break;
		}
		canvas.repaint ();
	}

	/** Moves the active Aaron one cell **/
	private void move ( int dx, int dy ) {
		int col = aaron % boardCols + dx;
		int row = aaron / boardCols + dy;
		if ( col < 0 || col >= boardCols || row < 0 || row >= boardRows ) return;
		markCell ( aaron );
		aaron = row * boardCols + col;
		game.soundManager.requestSound ( SoundManager.MOVE );
	}

	/** Splits Aaron, joins him again or removes the pair he stands on **/
	private void fire () {
		byte kind = cells[aaron];
		if ( kind == 0 ) return;

		if ( !split ) {
			split = true;
			stayingAaron = aaron;
			game.soundManager.requestSound ( SoundManager.SPLIT );
		} else if ( aaron == stayingAaron ) {
			split = false;
			game.soundManager.requestSound ( SoundManager.SPLIT_C );
		} else if ( cells[stayingAaron] != kind ) {
			message = new String[] { GameText.BLOCKS_MUST_MATCH };
			game.soundManager.requestSound ( SoundManager.ERROR );
		} else if ( !connected ( stayingAaron, aaron ) ) {
			message = new String[] { GameText.NO_CONNECTION, GameText.TRY_HINT };
			game.soundManager.requestSound ( SoundManager.ERROR );
		} else {
			removePair ( stayingAaron, aaron );
		}
	}

	/** Removes a joined pair, then looks whether the level is cleared or stuck **/
	private void removePair ( int first, int second ) {
		undoCells[removals] = first << 16 | second;
		undoKinds[removals++] = cells[first];
		cells[first] = cells[second] = 0;
		markCell ( first );
		markCell ( second );
		new Effect ( ( first % boardCols ) * CELL_WIDTH + CELL_WIDTH / 2, ( first / boardCols ) * CELL_HEIGHT + CELL_HEIGHT / 2, false );
		new Effect ( ( second % boardCols ) * CELL_WIDTH + CELL_WIDTH / 2, ( second / boardCols ) * CELL_HEIGHT + CELL_HEIGHT / 2, false );
		split = false;
		aaron = second;
		game.soundManager.requestSound ( SoundManager.DISBAND );

		if ( !hasBlocks () ) {
			// level cleared: unlock the next one
			game.soundManager.requestSound ( SoundManager.LEVEL_END );
			if ( unlockedLevels < level + 2 && level + 1 < levels.size () ) unlockedLevels = level + 2;
			saveProgress ();
			if ( level + 1 < levels.size () ) {
				state = LEVEL_DONE;
				message = new String[] { GameText.LEVEL_LABEL_2 + " " + ( level + 1 ), GameText.COMPLETED };
			} else {
				state = ALL_DONE;
				message = new String[] { GameText.CONGRATULATIONS, GameText.ALL_LEVELS, GameText.COMPLETED_ALT };
			}
		} else {
			checkStuck ();
		}
	}

	/** Tells the player when blocks are left but no pair can go **/
	void checkStuck () {
		if ( findPair ( false ) >= 0 ) return;
		if ( undosLeft > 0 ) {
			message = new String[] { GameText.CANT_COMPLETE, GameText.USE_UNDO };
		} else {
			state = GAME_OVER;
			message = new String[] { GameText.GAME_OVER, GameText.LEVEL_CANNOT, GameText.BE_COMPLETED };
		}
	}

	/** True while any block is left **/
	private boolean hasBlocks () {
		for ( int i = 0; i < cells.length; i++ ) {
			if ( cells[i] != 0 ) return true;
		}
		return false;
	}

	/** True when a line of at most two turns through empty cells joins the two cells **/
	boolean connected ( int first, int second ) {
		byte firstKind = cells[first];
		byte secondKind = cells[second];
		int r1 = first / boardCols, c1 = first % boardCols;
		int r2 = second / boardCols, c2 = second % boardCols;
		boolean found = false;

		// the line may cross the two blocks' own cells
		cells[first] = cells[second] = 0;
		// down or up column c1 to row r, along row r, then along column c2
		for ( int r = 0; r < boardRows && !found; r++ ) {
			found = isClear ( r1, c1, r, c1 ) && isClear ( r, c1, r, c2 ) && isClear ( r, c2, r2, c2 );
		}
		// along row r1 to column c, along column c, then along row r2
		for ( int c = 0; c < boardCols && !found; c++ ) {
			found = isClear ( r1, c1, r1, c ) && isClear ( r1, c, r2, c ) && isClear ( r2, c, r2, c2 );
		}
		cells[first] = firstKind;
		cells[second] = secondKind;
		return found;
	}

	/** True when every cell of a straight line in one row or column is empty **/
	private boolean isClear ( int r1, int c1, int r2, int c2 ) {
		int dr = r2 > r1 ? 1 : ( r2 < r1 ? -1 : 0 );
		int dc = c2 > c1 ? 1 : ( c2 < c1 ? -1 : 0 );
		for ( int r = r1, c = c1; ; r += dr, c += dc ) {
			if ( cells[r * boardCols + c] != 0 ) return false;
			if ( r == r2 && c == c2 ) return true;
		}
	}

	/**
	 * Finds two blocks that can go now; with clearable, two after whose removal the board can still
	 * be cleared. Returns first << 16 | second, or -1.
	 */
	int findPair ( boolean clearable ) {
		// Removing a kind's last two blocks never spoils the rest, since every removal only frees
		// cells: those pairs are tried first, and if the board cannot be cleared after one, it cannot
		// be cleared at all.
		// blocks of each kind; a..l are kinds 1..12
		int[] counts = new int[13];
		for ( int i = 0; i < cells.length; i++ ) {
			counts[cells[i]]++;
		}
		for ( int pass = clearable ? 0 : 1; pass < 2; pass++ ) {
			for ( int first = 0; first < cells.length; first++ ) {
				byte kind = cells[first];
				if ( kind == 0 || clearable && ( pass == 0 ) != ( counts[kind] == 2 ) ) continue;
				for ( int second = first + 1; second < cells.length; second++ ) {
					if ( cells[second] != kind || !connected ( first, second ) ) continue;
					if ( !clearable ) return first << 16 | second;
					cells[first] = cells[second] = 0;
					boolean clears = canClear ();
					cells[first] = cells[second] = kind;
					if ( clears ) return first << 16 | second;
					if ( pass == 0 ) return -1;
				}
			}
		}
		return -1;
	}

	/** Finds two blocks after whose removal the board can still be cleared, within the search limit **/
	int findHint () {
		searchBudget = SEARCH_LIMIT;
		return findPair ( true );
	}

	/** True when the blocks can all be removed, in some order **/
	private boolean canClear () {
		if ( !hasBlocks () ) return true;
		String board = new String ( cells );
		if ( deadEnds.containsKey ( board ) || --searchBudget < 0 ) return false;
		if ( findPair ( true ) >= 0 ) return true;
		// a board is known to be a dead end only if the search did not give up on it
		if ( searchBudget >= 0 ) deadEnds.put ( board, board );
		return false;
	}

	/** Paints the board **/
	public void paint ( Graphics g ) {
		// everything is drawn when asked, or when another screen draws the board behind it
		boolean shown = game.getCurrentScreen () == this;
		boolean all = dirty || !shown;
		dirty = false;
		g.setClip ( 0, 0, canvas.getWidth (), canvas.getHeight () );
		if ( all ) {
			g.setColor ( 0, 0, 0 );
			g.fillRect ( 0, 0, canvas.getWidth (), canvas.getHeight () );
		}

		// the cells
		for ( int row = 0; row < boardRows; row++ ) {
			for ( int col = 0; col < boardCols; col++ ) {
				if ( !all && dirtyMap[row][col] == 0 ) continue;
				dirtyMap[row][col] = 0;
				int x = col * CELL_WIDTH, y = row * CELL_HEIGHT;
				int kind = cells[row * boardCols + col];
				if ( kind == 0 ) {
					g.setColor ( 0, 0, 0 );
					g.fillRect ( x, y, CELL_WIDTH, CELL_HEIGHT );
				} else {
					g.drawRegion ( blockImage, ( kind - 1 ) * CELL_WIDTH, 0, CELL_WIDTH, CELL_HEIGHT, Sprite.TRANS_NONE, x, y, Graphics.LEFT | Graphics.TOP );
				}
			}
		}

		// Aaron, and the split Aaron in another colour
		if ( split ) drawFrame ( g, stayingAaron, 255, 255, 0 );
		drawFrame ( g, aaron, split ? 0 : 255, 255, split ? 255 : 0 );

		// the particles
		DirectGraphics dg = DirectUtils.getDirectGraphics ( g );
		for ( Effect e = particles; e != null; e = e.next ) {
			e.draw ( dg );
		}

		// the message
		g.setFont ( Font.getFont ( Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL ) );
		if ( message != null ) {
			int height = message.length * 14 + 8;
			int y = ( STATUS_Y - height ) / 2;
			g.setColor ( 0, 0, 0 );
			g.fillRoundRect ( 4, y, 168, height, 8, 8 );
			g.setColor ( 0, 255, 0 );
			g.drawRoundRect ( 4, y, 167, height, 8, 8 );
			g.setColor ( 255, 255, 255 );
			for ( int i = 0; i < message.length; i++ ) {
				g.drawString ( message[i], 88, y + 4 + 14 * i, Graphics.HCENTER | Graphics.TOP );
			}
		}

		// the status line, only while the board is the screen shown
		if ( !shown ) return;
		g.setColor ( 0, 0, 0 );
		g.fillRect ( 0, STATUS_Y, canvas.getWidth (), canvas.getHeight () - STATUS_Y );
		g.setColor ( 255, 255, 255 );
		g.setFont ( Font.getFont ( Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM ) );
		String left = GameText.LEVEL_PREFIX + ( level + 1 );
		if ( state == GAME_OVER ) left = GameText.RESTART;
		else if ( state != PLAYING ) left = GameText.CONTINUE;
		g.drawString ( left, 1, STATUS_Y, Graphics.LEFT | Graphics.TOP );
		g.drawString ( GameText.MENU, canvas.getWidth () - 1, STATUS_Y, Graphics.RIGHT | Graphics.TOP );
	}

	/** Draws a frame around a cell **/
	private void drawFrame ( Graphics g, int cell, int red, int green, int blue ) {
		g.setColor ( red, green, blue );
		g.drawRect ( ( cell % boardCols ) * CELL_WIDTH, ( cell / boardCols ) * CELL_HEIGHT, CELL_WIDTH - 1, CELL_HEIGHT - 1 );
	}

	/** Moves the particles on **/
	public void update () {
		if ( particles == null ) return;
		for ( Effect e = particles; e != null; ) {
			// tick may unlink e
			Effect next = e.next;
			e.tick ();
			e = next;
		}
		canvas.repaint ();
	}
}
