package JalraTo;

/**
 * constants shared by the screens
 */
public class GameConstants {
	/** the level that the level select screen suggests (0-based, shown as 1) **/
	public static final int DEFAULT_LEVEL = 0;
}
