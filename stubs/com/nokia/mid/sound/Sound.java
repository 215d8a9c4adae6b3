/*
 * Stand-in for Sound of the Nokia UI API, which no registry serves. A device stand-in: there is no
 * speaker here, so it keeps the tune and its gain and plays nothing.
 */
package com.nokia.mid.sound;

public class Sound {

	private final byte[] data;
	private final int type;
	private int gain;

	public Sound(byte[] data, int type) {
		this.data = data;
		this.type = type;
	}

	public void setGain(int gain) {
		this.gain = gain;
	}

	public void play(int loops) {
	}
}
