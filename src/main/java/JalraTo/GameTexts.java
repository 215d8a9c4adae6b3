/*
 * Holds the German strings that the screens draw, as static fields read directly by HelpScreen,
 * LevelSelectScreen, LoadingScreen and OptionsMenu. Most are final constants, but MenuItems is a
 * plain array that OptionsMenu rewrites while painting, so its sound and volume entries follow
 * Game.soundOn and Game.volumeLevel as of the last paint. HelpScreen strips the '~' marks from
 * HelpText when wrapping it and adds a hyphen only where a line breaks at one.
 */
package JalraTo;

/**
 * German UI strings.
 */
public class GameTexts {

	// ── Credits ──────────────────────────────────────────────────────────────
	public static final String LabelProgramming = "Programmierung:";
	public static final String LabelIdea = "Idee:";
	public static final String LabelSound = "Sound:";

	// ── Help ─────────────────────────────────────────────────────────────────
	public static final String HelpText = "Hilf Aaron alle Blöcke ab~zu~räumen. Finde zwei gleiche Blöcke, die durch eine Linie mit nicht mehr als zwei Ecken ver~bunden werden können. Gehe mit Aaron auf einen Block und drücke '5' oder die Feuertaste um Aaron zu tei~len. Gehe mit dem ge~teil~ten Aaron auf ei~nen glei~chen Block und drücke noch~mal '5' oder die Feuertaste. Bist Du Dir un~sicher, welche Blöcke auf~gelöst werden können,   wähle \"Hilfe\" aus dem Options~menü! In man~chen Levels kann es wich~tig sein, in wel~cher Reihen~folge die Blö~cke auf~ge~löst werden. Not~falls kannst Du im Op~ti~ons~me~nü Zü~ge rück~gän~gig machen. "; // '~' marks the places where the help screen may hyphenate a word

	// ── Common menu labels ───────────────────────────────────────────────────
	public static final String LabelBack = "Zurück";
	public static final String LabelNext = "Weiter";
	public static final String LabelSelect = "Wählen"; // bottom-left confirm label shown on menu screens
	public static final String LabelMenu = "Menü";
	public static final String LabelRestart = "Neustart";

	// ── Options menu items ───────────────────────────────────────────────────
	// Entries 5 to 11 are shown in the options menu; 8 (sound) and 9 (volume)
	// are rewritten whenever the menu is drawn.
	public static String[] MenuItems = { "Weiterspielen", "Level Neustart", "Hilfe", "Rückgängig", "", "Neues Spiel",
			"Level wählen", "Anleitung", "Sound an", "Lautstärke 3", "Credits", "Beenden" };

	// ── Options menu: parameterized labels ───────────────────────────────────
	public static final String LabelHelpWithCount = "Hilfe (";
	public static final String LabelUndoWithCount = "Rückgängig (";
	/**
	 * OptionsMenu.paint copies one of these two labels into MenuItems[8] according to
	 * Game.soundOn, so the initial "Sound an" entry is replaced on the first paint.
	 */
	public static final String LabelSoundOn = "Sound an";
	public static final String LabelSoundOff = "Sound aus";
	/**
	 * The trailing space matters because OptionsMenu appends volumeLevel + 1 directly, so a stored
	 * level of 2 shows as "Lautstärke 3" and the range 0 to 4 shows as 1 to 5.
	 */
	public static final String LabelVolume = "Lautstärke ";

	// ── Levelselect screen ───────────────────────────────────────────────────
	public static final String LabelCalculating = "Berechne...";
	public static final String LabelChooseLevel = "Level wählen";
	/**
	 * LevelSelectScreen draws this over LabelSelectable, 14 pixels apart, when the rejected
	 * 0-based index is at most 50, and otherwise draws LabelInvalid over LabelLevel.
	 */
	public static final String LabelLevelNot = "Level nicht";
	public static final String LabelSelectable = "anwählbar";
	public static final String LabelInvalid = "Ungültiger";
	public static final String LabelLevel = "Level";
	/**
	 * LoadingScreen paints this after FIRE, and initGame runs only on the update after it appears.
	 */
	public static final String LabelLoading = "Laden";

	// ── In-game messages ─────────────────────────────────────────────────────
	public static final String MessageChoosePair = "Wähle 2 gleiche Steine";
	public static final String MessageNoConnection = "Verbindung nicht möglich";
	public static final String MessageSeeHelp = "Schau in die Hilfe";
	public static final String MessageGameOver = "Game over!";
	public static final String MessageLevelNot = "Der Level ist nicht";
	public static final String MessageNoMoreSolvable = "mehr lösbar";
	public static final String LabelLevelShort = "Level";
	public static final String MessageSolved = "gelöst!";
	public static final String MessageCongratulations = "Gratuliere!";
	public static final String MessageYouHaveAll = "Du hast alle";
	public static final String MessageLevelSolved = "Level gelöst!";
	public static final String MessageLevelUnsolvable = "Level nicht lösbar.";
	public static final String MessageUseUndo = "Benutze 'rückgängig'!";
	public static final String LabelLevelColon = "Level: ";

}
