/*
 * Loads the game's texture atlases and sound effects through a libGDX AssetManager and plays
 * sounds by name. Calls must follow one order. startLoading creates the manager and queues every
 * path, with atlas paths chosen by game.targetHeight. getProgress is then polled, and once the
 * queue is done it copies the atlases into fields and fills the sound table; only then do the
 * sound methods find anything. Most play and stop calls do nothing while game.soundEnabled is
 * false. The splash textures are loaded directly, outside the manager.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AssetLoader {
	
	/**
	 * Null until startLoading runs; dispose releases what it loaded.
	 */
	public AssetManager assets;
	
	public TextureAtlas tableAtlas;
	public TextureAtlas cardAtlas;
	public TextureAtlas buttonFontAtlas;
	public TextureAtlas smallFontAtlas;
	public TextureAtlas largeFontAtlas;
	public TextureAtlas menuFontAtlas;
	
	public GameScreen game;

	/**
	 * Eight slots, one per sound, filled by loadSoundEffects; getSound and stopAllSounds loop over
	 * exactly these eight indices.
	 */
	private SoundEntry[] sounds = new SoundEntry[8];

	public boolean loaded = false;
	
	/**
	 * Created by loadSplash with new Texture, not through the manager, so assets.dispose does not
	 * free these two.
	 */
	public Texture splashTexture;
	public Texture splashBarTexture;
	
	/**
	 * Valid only after the queue has finished loading. Every path here must match one queued in
	 * startLoading.
	 */
	private void loadAtlases() {
		// load pack into memory
		this.tableAtlas = assets.get("data/table/"+this.game.targetHeight+"/pack", TextureAtlas.class);
		this.cardAtlas = assets.get("data/cards/"+this.game.targetHeight+"/pack", TextureAtlas.class);
		this.buttonFontAtlas = assets.get("data/buttonfont/"+this.game.targetHeight+"/pack.atlas", TextureAtlas.class);
		this.smallFontAtlas = assets.get("data/smallfont/"+this.game.targetHeight+"/pack.atlas", TextureAtlas.class);
		this.largeFontAtlas = assets.get("data/largefont/"+this.game.targetHeight+"/pack.atlas", TextureAtlas.class);
		this.menuFontAtlas = assets.get("data/menufont/"+this.game.targetHeight+"/pack.atlas", TextureAtlas.class);
		loadSoundEffects();
	}

    public float getProgress() {
    	// once loading has finished, fetch the atlases and sounds and report progress above 1
    	if (assets.update()) {
    		loadAtlases();
    		return 1.1f;
    	} else {
        	return assets.getProgress();
    	}
    }

    public void dispose() {
    	assets.dispose();
    }

    /**
     * Returns the Sound of the first slot whose name matches. It returns null when no slot matches
     * or the table is still empty before loading completes. The scan stops at the first match even
     * if that slot's sound is null.
     */
    public Sound getSound(String name) {
    	boolean found = false;
    	Sound result = null;
    	int i = 0;
    	while (i < 8 && !found) {
    		if (sounds[i] != null) {
        		if (sounds[i].name == name) {
        			if (sounds[i].sound != null) {
        				result = sounds[i].sound;
        			}
        			found = true;
        		}    			
    		}
    		i++;
    	}
    	return result;
    }
	///////////// loading sounds
    public void startLoading() {
        // Each call makes a new manager; later get calls read from whichever manager is current.
        this.assets = new AssetManager();
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
        param.minFilter = Texture.TextureFilter.MipMapLinearNearest;
        param.magFilter = Texture.TextureFilter.Linear;
        param.genMipMaps = true;
        // queue for asynchronous loading
        this.assets.load("data/table/"+this.game.targetHeight+"/pack", TextureAtlas.class);
        this.assets.load("data/cards/"+this.game.targetHeight+"/pack", TextureAtlas.class);
        this.assets.load("data/buttonfont/"+this.game.targetHeight+"/pack.atlas", TextureAtlas.class);
        this.assets.load("data/smallfont/"+this.game.targetHeight+"/pack.atlas", TextureAtlas.class);
        this.assets.load("data/largefont/"+this.game.targetHeight+"/pack.atlas", TextureAtlas.class);
        this.assets.load("data/menufont/"+this.game.targetHeight+"/pack.atlas", TextureAtlas.class);
        // Sounds share the atlas queue, so getProgress covers them and loadSoundEffects can read
        // them once the queue reports done.
        queueSounds();
    }

    /**
     * Each name is the key used by getSound and the play methods; for example "dealcard" maps to
     * data/sounds/dealcard.mp3. Each path must be queued in queueSounds, since assets.get returns
     * only loaded assets.
     */
    public void loadSoundEffects() {
    	// new sounds
    	sounds[0] = new SoundEntry();
    	sounds[0].name = "again";
    	sounds[0].sound = assets.get("data/sounds/again.mp3", Sound.class);
    	// new sounds
    	sounds[1] = new SoundEntry();
    	sounds[1].name = "button";
    	sounds[1].sound = assets.get("data/sounds/button.mp3", Sound.class);
    	// new sounds
    	sounds[2] = new SoundEntry();
    	sounds[2].name = "dealcard";
    	sounds[2].sound = assets.get("data/sounds/dealcard.mp3", Sound.class);
    	// new sounds
    	sounds[3] = new SoundEntry();
    	sounds[3].name = "flipcard";
    	sounds[3].sound = assets.get("data/sounds/flipcard.mp3", Sound.class);
    	// new sounds
    	sounds[4] = new SoundEntry();
    	sounds[4].name = "focusup";
    	sounds[4].sound = assets.get("data/sounds/focusup.mp3", Sound.class);
    	// new sounds
    	sounds[5] = new SoundEntry();
    	sounds[5].name = "ok";
    	sounds[5].sound = assets.get("data/sounds/ok.mp3", Sound.class);
    	// new sounds
    	sounds[6] = new SoundEntry();
    	sounds[6].name = "reset";
    	sounds[6].sound = assets.get("data/sounds/reset.mp3", Sound.class);
    	// new sounds
    	sounds[7] = new SoundEntry();
    	sounds[7].name = "winner";
    	sounds[7].sound = assets.get("data/sounds/winner.mp3", Sound.class);
    }
    
    public void queueSounds() {
    	// new sounds
    	assets.load("data/sounds/again.mp3", Sound.class);
    	// new sounds
    	assets.load("data/sounds/button.mp3", Sound.class);
    	// new sounds
    	assets.load("data/sounds/dealcard.mp3", Sound.class);
    	// new sounds
    	assets.load("data/sounds/flipcard.mp3", Sound.class);
    	// new sounds
    	assets.load("data/sounds/focusup.mp3", Sound.class);
    	// new sounds
    	assets.load("data/sounds/ok.mp3", Sound.class);
    	// new sounds
    	assets.load("data/sounds/reset.mp3", Sound.class);
    	// new sounds
    	assets.load("data/sounds/winner.mp3", Sound.class);
    }

    /**
     * Reads both images synchronously, so it does not depend on startLoading or the manager.
     */
    public void loadSplash() {
        // set the splash image
    	this.splashTexture = new Texture(Gdx.files.internal("data/splash.png"));
		// splash progress bar asset
    	this.splashBarTexture = new Texture(Gdx.files.internal("data/splashbar.png"));
    }

    public void playSound(String sound){
    	if (this.game.soundEnabled) {
    		Sound soundAsset = this.getSound(sound);
    		if (soundAsset != null) {
    			// Plays at volume 1 and discards the returned instance id.
    			soundAsset.play(1f);
    		}
    	}
    }

    public void playLoopingSound(String sound, long soundID, float volume) {
    	// A soundID of 0, which getSoundDuration returns when nothing played, is skipped. The
    	// method only calls Sound.setPan on an instance that is already playing and never starts
    	// playback.
    	if ((this.game.soundEnabled) && (soundID != 0)){
    		Sound soundAsset = this.getSound(sound);
    		if (soundAsset != null) {
    			soundAsset.setPan(soundID, volume, 1f);
    		}
    	}
    }

    public void fadeOutSound(String sound) {
    	if (this.game.soundEnabled) {
    		Sound soundAsset = this.getSound(sound);
    		if (soundAsset != null) {
    			// Plays the sound once more at full volume, the same as playSound.
    			soundAsset.play(1f);
    		}
    	}
    }

    public long getSoundDuration(String sound){
    	if (this.game.soundEnabled) {
    		Sound soundAsset = this.getSound(sound);
    		if (soundAsset != null) {
    			// Returns 0 when sound is off or the name is unknown; otherwise the id that play(1f)
    			// returns.
    			return soundAsset.play(1f);
    		}
    	}
    	return 0;
    }

    /**
     * Unlike stopSound, this runs even while sound is disabled and stops every loaded sound.
     */
    public void stopAllSounds() {
   		for (int i = 0; i < 8; i++) {
   			if (sounds[i] != null) {
   				if (sounds[i].sound != null) {
        			sounds[i].sound.stop();
   				}
   			}
    	}
    }

    public void stopSound(String sound) {
    	if (this.game.soundEnabled) {
    		Sound soundAsset = this.getSound(sound);
    		if (soundAsset != null) {
    			soundAsset.stop();
    		}
    	}
    }
}
