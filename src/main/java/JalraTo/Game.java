package JalraTo;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

// main MIDlet: manages screens and accessed by screens
public class Game extends MIDlet {
	
	/** MIDlet members **/
	private Display display = Display.getDisplay ( this );
	/**
	 * The display shows this canvas from construction on, and every screen gets it as its Canvas;
	 * switching screens means calling setScreen, never setting a new Displayable.
	 */
	private ScreenManager screenManager = new ScreenManager ();
	
	/** screens **/
	private BaseScreen currentScreen;
	private LoadingScreen loadingScreen;
	/**
	 * Public because LevelSelectScreen calls markAllLevelsDone on it. It stays null until initGame
	 * runs, and selectLevel, isLevelValid and showBoard all dereference it.
	 */
	public BlockGame boardScreen;
	private LevelSelectScreen levelSelectScreen;
	private OptionsScreen optionsScreen;
	private MenuScreen menuScreen;
	private CreditsScreen creditsScreen;
	private HelpScreen helpScreen;
	
	public Image titleImage;
	
	/** true until startApp has run once **/
	public static boolean firstStart;
	
	/** sound settings **/
	public static boolean soundOn = true;
	/**
	 * Range 0..4, shown to the user as 1..5. SoundManager sets gain to 128 * (level + 1) / 5, so
	 * the default 2 gives 76 and 4 gives 128.
	 */
	public static int volumeLevel = 2;

	// determine if application is started
	public static boolean started = false;
	
	/** sound manager **/
	public static SoundManager soundManager;
	
	/** Constructor **/
	public Game () {	
		// init display and screen manager
		display.setCurrent ( screenManager );
		
		// query free memory
		Runtime.getRuntime ().freeMemory ();
		
		// set current screen to null
		currentScreen = null;
		
		// indicate this is our first startApp
		firstStart = true;
		
		// load sound files
		soundManager = new SoundManager ();
	}
	
	/** Returns the current screen **/
	public BaseScreen getCurrentScreen () {
		return currentScreen;
	}
		
	/** Selects a level and starts the board screen **/
	public boolean selectLevel ( int levelNumber ) {
		// try to load the level with BlockGame
		if ( boardScreen.loadLevel ( levelNumber ) ) {
			// level was succesfully loaded
			screenManager.setScreen ( currentScreen = boardScreen );
			
			// clear the dirty map
			boardScreen.clearDirtyMap ();
			
			// return that it was selected
			return true;
		}
		
		// could not be selected
		return false;
	}
	
	/** Returns true if the level can be selected or false if not **/
	public boolean isLevelValid ( int levelNumber ) {
		// Calls the same loadLevel as selectLevel, only without switching to the board screen.
		return boardScreen.loadLevel ( levelNumber );
	}
	
	/** Shows the board screen **/
	public boolean showBoard () {
		screenManager.setScreen ( currentScreen = boardScreen );
		
		// clear the dirty map
		boardScreen.clearDirtyMap ();
		
		return true;
	}
	
	/** Shows the level select screen **/
	public boolean showLevelSelect ( BaseScreen background ) {
		// reset the level select screen
		levelSelectScreen.resetInput ();
		
		// set the background
		levelSelectScreen.setBackground ( background );
		
		// show the screen
		screenManager.setScreen ( currentScreen = levelSelectScreen );
		
		return true;
	}
	
	/** Shows the options screen **/
	public boolean showOptions ( BaseScreen background ) {
		// set the background
		optionsScreen.setBackground ( background );
		
		// show the screen
		screenManager.setScreen ( currentScreen = optionsScreen );
		
		return true;
	}
	
	/** Shows the menu screen **/
	public boolean showMenu ( BaseScreen background ) {
		// set the background
		menuScreen.setBackground ( background );
		
		// show the screen
		screenManager.setScreen ( currentScreen = menuScreen );
		
		return true;
	}
	
	/** Shows the options screen when menu is false and shows the menu when menu is true **/
	public boolean toggleOptionsOrMenu ( boolean menu ) {
		// LevelSelectScreen passes "has a background", so it returns to the menu when opened over
		// a game and to the options otherwise.
		if ( !menu ) {
			screenManager.setScreen ( currentScreen = optionsScreen );
		} else {
			screenManager.setScreen ( currentScreen = menuScreen );
		}
		
		return true;
	}
	
	/** Shows the help screen **/
	public boolean showHelp ( boolean menu ) {
		// The static flag is set before the switch so the help screen sees the value for this
		// visit.
		HelpScreen.returnToMenu = menu;
		screenManager.setScreen ( currentScreen = helpScreen );
		
		return true;
	}
	
	/** Shows the credits screen **/
	public boolean showCredits ( boolean menu ) {
		CreditsScreen.returnToMenu = menu;
		screenManager.setScreen ( currentScreen = creditsScreen );
		
		return true;
	}
	
	/** Quits the game **/
	public void quit () {
		// destroyApp is called by hand because the platform does not call it after
		// notifyDestroyed.
		destroyApp ( true );
		notifyDestroyed ();
	}
		
	/** Initializes the game **/
	public boolean initGame () {
		// release the loading screen
		loadingScreen = null;
		
		// create all game screens and load resources for faster access
		boardScreen = new BlockGame ( this, screenManager );
		// Board resources load here, before the remaining screens are built, while the Loading
		// text is on screen.
		boardScreen.loadResources ();							// load resources
		optionsScreen = new OptionsScreen ( this, screenManager );
		menuScreen = new MenuScreen ( this, screenManager );
		levelSelectScreen = new LevelSelectScreen ( this, screenManager );
		creditsScreen = new CreditsScreen ( this, screenManager );
		helpScreen = new HelpScreen ( this, screenManager );
		
		// collect garbage
		System.gc ();
		
		// go to the options screen
		return showOptions ( null );
	}
	
	/** Handles midlet start **/
	public void startApp () throws MIDletStateChangeException { // StartApp is called when game replayed after being paused
		// startApp also runs when resuming from pause; the flag keeps a resume from rebuilding the
		// loading screen and discarding the current screen.
		if ( firstStart ) {
			// load title image
			try {
				// On IOException titleImage stays null, and the loading, options and level select
				// screens draw it anyway.
				titleImage = Image.createImage ( "/title.png" );
			} catch ( IOException e ) { }
			
			// create loading screen
			loadingScreen = new LoadingScreen ( this, screenManager );
			
			// show the loading screen
			screenManager.setScreen ( currentScreen = loadingScreen );
		}
		
		// indicate that this is not the first time startApp() is called
		firstStart = false;
		
		// indicate that the application is started
		started = true;
	}
	
	/** Handles midlet pause **/
	public void pauseApp () { }
	
	/** Handles midlet destroy **/
	public void destroyApp( boolean unconditional ) { }
}
