package com.nornetra.crazyeights;

import com.badlogic.gdx.audio.Sound;

 //class for storing a sound together with its name

public class SoundEntry {
	Sound sample;
	/**
	 * The name kept alongside the sample.
	 */
	String string;
	
}
