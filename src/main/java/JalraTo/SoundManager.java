package JalraTo;

import com.nokia.mid.sound.Sound;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * loads and plays in-game sounds
 */
public class SoundManager extends Thread {
	
	// sound tick timer
	Timer timer;

	// sound filenames
	private final String[] soundFileNames = { "move.mid", "ice.mid", "disband.mid", "error.mid", "split.mid", "mirror.mid", "balloon.mid", "warp.mid", "splitc.mid", "levelend.mid", "warp.mid" };
	/**
	 * All three arrays are indexed by the sound ids below, so the ids must follow the order of
	 * soundFileNames. WARP and WARP_ALT both load warp.mid.
	 */
	private Sound[] sounds;
	private byte[][] soundData;
	/**
	 * requestSound sets a flag and the timer thread clears it after playing, so repeated requests
	 * between two ticks play the sound once.
	 */
	private static boolean[] pendingSounds;
	
	// sound identifiers
	public static final int MOVE = 0;
	public static final int ICE = 1;
	public static final int DISBAND = 2;
	public static final int ERROR = 3;
	public static final int SPLIT = 4;
	public static final int MIRROR = 5;
	public static final int BALLOON = 6;
	public static final int WARP = 7;
	public static final int SPLIT_C = 8;
	public static final int LEVEL_END = 9;
	public static final int WARP_ALT = 10;

	/** Constructor **/
	public SoundManager () {
		// load sound files
		loadSounds ();
		
		// create and start the sound tick timer
		timer = new Timer ();
		// Every 10 ms the timer thread plays whatever was requested, so game code never starts a
		// Sound on its own thread.
		timer.schedule ( new SoundTickTask ( this ), 0, 10 );
	}
	
	/**
	 * load sound files for playback
	 */
	private void loadSounds () {
		// create buffer
		byte[] buffer = new byte[10000];
		
		// create the sound instances
		sounds = new Sound[soundFileNames.length];
		soundData = new byte[soundFileNames.length][];
		pendingSounds = new boolean[soundFileNames.length];
		
		// load sound files
		for ( int i = 0; i < soundFileNames.length; i++ ) {
			// file stream and length
			InputStream fs;
			int soundFileLength = 0;
			
			try {
				// open file
				if ( ( fs = getClass ().getResourceAsStream ( "/" + soundFileNames[i] ) ) == null ) System.err.println ( soundFileNames[i] + " could not be opened" );
				
				// read the file into the buffer up to its end, doubling the buffer when it is full
				for ( int n; ( n = fs.read ( buffer, soundFileLength, buffer.length - soundFileLength ) ) > 0; ) {
					soundFileLength += n;
					if ( soundFileLength == buffer.length ) {
						byte[] larger = new byte[2 * buffer.length];
						System.arraycopy ( buffer, 0, larger, 0, soundFileLength );
						buffer = larger;
					}
				}
				// The buffer (10000 bytes at first) is shared by all files; each sound gets its own
				// array sized to the bytes read.
				soundData[i] = new byte[soundFileLength];
				
				for ( int c = 0; c < soundFileLength; c++ ) {
					soundData[i][c] = buffer[c];
				}
				
				// close stream
				fs.close ();
			} catch ( IOException e ) { }			
				
			// create sound buffer
			sounds[i] = new Sound ( soundData[i], 1 );
			
			// set pending flags
			pendingSounds[i] = false;
		}
	}
	
	/**
	 * requests a previously loaded sound
	 */
	public void requestSound ( int soundNumber ) {
		if ( Game.soundOn ) {
			pendingSounds[soundNumber] = true;
		}
	}
	
	/**
	 * plays a previously loaded sound
	 */
	private void playSound ( int soundNumber ) {
		// Checked again at play time so a request made just before sound was switched off is
		// dropped; its flag is still cleared by the caller.
		if ( !Game.soundOn ) return;
		
		// check valid sound range
		if ( soundNumber > soundFileNames.length - 1 ) {
			// invalid soundnumber
			System.err.println ( "invalid soundnumber" );
			return;
		}
		
		// set volume
		sounds[soundNumber].setGain ( 128 * ( Game.volumeLevel + 1 ) / 5 );

		// start sound
		sounds[soundNumber].play ( 1 );		// play 1 time
	}
	
	/**
	 * plays all sounds marked as pending
	 */
	private void playPendingSounds () {
		for ( int i = 0; i < pendingSounds.length; i++ ) {
			if ( pendingSounds[i] ) {
				playSound ( i );
				pendingSounds[i] = false;
			}
		}
	}
	
	/** Timer for playing the sound **/
	static class SoundTickTask extends TimerTask {
		private final SoundManager soundManager;
		
		public SoundTickTask ( SoundManager soundManager ) {
			this.soundManager = soundManager;
		}
		
		public void run () {
			soundManager.playPendingSounds ();
		}
	}
}
