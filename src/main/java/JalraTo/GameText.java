/*
 * Holds the game's fixed English display strings as static constants, plus the mutable MENU_ITEMS
 * array. OptionsScreen draws MENU_ITEMS entries 5 to 11 as its seven options and rewrites entries
 * 8 and 9 from the sound settings on every paint, so those two slots match Game.soundOn and
 * Game.volumeLevel whenever they are drawn.
 */
package JalraTo;

/**
 * contains language specific strings
 */
public class GameText {
	// credit items
	public static final String CREDIT_PROGRAMMING = "Programming:";
	public static final String CREDIT_IDEA = "Idea:";
	public static final String CREDIT_SOUND = "Sound:";
	
	// help text
	public static final String HELP_TEXT = "Help Aaron to clear all blocks. Find two identical blocks that can be connected with a line that has no more than two angles. Go with Aaron to one block and press '5' to split Aaron. Go with the split Aaron to another block of the same kind and press '5' again. If you aren't sure which blocks can be eliminated use 'Hint' in the menu! In some levels the order in which you eliminate the blocks can be important. In case of an incorrect move you can undo your last move using the 'Undo' option in the menu.";
	
	public static final String BACK = "Back";
	public static final String CONTINUE = "Continue";
	public static final String SELECT = "Select";
	
	// menu items
	public static final String MENU = "Menu";
	public static final String RESTART = "Restart";
	/**
	 * Not final because entries 8 and 9 are replaced at paint time. OptionsScreen maps its
	 * selected item i to entry i + 5, so option 3 is the sound toggle and option 4 is the volume.
	 * Entry 4 is an empty string.
	 */
	public static String[] MENU_ITEMS = { "Return to Game", "Restart Level", "Help", "Undo", "", "New Game", "Choose Level", "Instructions", "Sound on", "Volume 3", "Credits", "Quit" };
	
	public static final String HINT_PREFIX = "Hint (";
	public static final String UNDO_PREFIX = "Undo (";
	/**
	 * Copied into MENU_ITEMS[8] when Game.soundOn is true, with SOUND_OFF used otherwise.
	 */
	public static final String SOUND_ON = "Sound on";
	public static final String SOUND_OFF = "Sound off";
	/**
	 * Followed by volumeLevel + 1, so the stored levels 0 to 4 read as Volume 1 to 5. For example,
	 * the starting level 2 shows as Volume 3.
	 */
	public static final String VOLUME_PREFIX = "Volume ";
	
	// level selection screen
	public static final String ANALYZING = "Analyzing...";
	public static final String CHOOSE_LEVEL = "Choose Level";
	public static final String UNABLE_TO = "Unable to";
	public static final String CHOOSE_LEVEL_LOWER = "choose level";
	public static final String INVALID = "Invalid";
	public static final String LEVEL_LABEL = "Level";

	// board screen strings
	public static final String LOADING = "Loading";
	
	public static final String BLOCKS_MUST_MATCH = "Blocks must match";
	public static final String NO_CONNECTION = "No connection possible";
	public static final String TRY_HINT = "Try 'Hint'";
	public static final String GAME_OVER = "Game over!";
	public static final String LEVEL_CANNOT = "The level cannot";
	public static final String BE_COMPLETED = "be completed.";
	public static final String LEVEL_LABEL_2 = "Level";
	public static final String COMPLETED = "completed!";
	public static final String CONGRATULATIONS = "Congratulations!";
	public static final String ALL_LEVELS = "All levels";
	public static final String COMPLETED_ALT = "completed!";
	public static final String CANT_COMPLETE = "Can't complete level.";
	public static final String USE_UNDO = "Use 'Undo'!";
	public static final String LEVEL_PREFIX = "Level: ";
	
	/** Constructor **/
	public GameText () {
		
	}
}
