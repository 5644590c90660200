/*
 * Loads and holds the game's textures, atlases and sounds, and plays sounds by name. loadSplash
 * reads the two splash textures at once. loadFiles queues six atlases from a folder chosen by
 * var.screensize, plus eight sound files, on an AssetManager. checkProgress must then be polled
 * until it returns a value above 1, at which point the atlas fields and the name-to-sound table
 * are filled. The play, loop, pan and stop helpers look up a sound by name and do nothing when
 * var.enablesound is off or the name is absent. var must be assigned before loadFiles and before
 * any sound call.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class SharedFiles{

  public Texture splashregion;
  public Texture splashbarregion;
  public TextureAtlas tableatlas;
  public TextureAtlas cardatlas;
  public TextureAtlas buttonfontatlas;
  public TextureAtlas smallfontatlas;
  public TextureAtlas largefontatlas;
  public TextureAtlas menufontatlas;
  public AssetManager assets;
  public boolean donotload = false;
  public SharedVariables var;

  // sound engine
  public static final int maxsounds = 8;
  /**
   * Every slot stays null until loadSoundArray runs, so sound calls made before loading finishes
   * find nothing and play nothing.
   */
  private SoundEntry[] gamesound = new SoundEntry[maxsounds];
  public static final float soundvolume = 1.0f; // should be 0.0f to 1.0f

  public void loadSplash() {
    splashregion = new Texture(Gdx.files.internal("data/splash.png"));
    splashbarregion = new Texture(Gdx.files.internal("data/splashbar.png"));
  }

  public void loadFiles() {
    assets = new AssetManager();
    TextureLoader.TextureParameter tp=new TextureLoader.TextureParameter();
    // set texture parameters
    tp.minFilter=Texture.TextureFilter.MipMapLinearNearest;
    tp.magFilter=Texture.TextureFilter.Linear;
    tp.genMipMaps=true;
    // Atlas paths include var.screensize, so each screen-size folder needs its own pack files.
    assets.load("data/table/" + var.screensize + "/pack",TextureAtlas.class);
    assets.load("data/cards/" + var.screensize + "/pack",TextureAtlas.class);
    assets.load("data/buttonfont/" + var.screensize + "/pack.atlas",TextureAtlas.class);
    assets.load("data/smallfont/" + var.screensize + "/pack.atlas",TextureAtlas.class);
    assets.load("data/largefont/" + var.screensize + "/pack.atlas",TextureAtlas.class);
    assets.load("data/menufont/" + var.screensize + "/pack.atlas",TextureAtlas.class);
    loadSoundAssets();
  }

  public float checkProgress() {
    float a = 0.0f;
    // Each update call loads a little more and returns true once everything queued is loaded.
    if (assets.update()) {
      // copy file links
      copyFileData();
      // Returned only after the fields are copied. It lies above the 0 to 1 range that getProgress
      // reports, so callers can tell completion apart from progress.
      a = 1.1f;
    } else {
      a = assets.getProgress();
    }
    return a;
  }

  private void copyFileData() {
    tableatlas = assets.get("data/table/" + var.screensize + "/pack",TextureAtlas.class);
    cardatlas = assets.get("data/cards/" + var.screensize + "/pack",TextureAtlas.class);
    buttonfontatlas = assets.get("data/buttonfont/" + var.screensize + "/pack.atlas",TextureAtlas.class);
    smallfontatlas = assets.get("data/smallfont/" + var.screensize + "/pack.atlas",TextureAtlas.class);
    largefontatlas = assets.get("data/largefont/" + var.screensize + "/pack.atlas",TextureAtlas.class);
    menufontatlas = assets.get("data/menufont/" + var.screensize + "/pack.atlas",TextureAtlas.class);
    loadSoundArray();
  }

  public void loadSoundAssets() {
    // These eight paths must stay in step with loadSoundArray, which fetches each one by the same
    // path and fills exactly maxsounds slots.
    assets.load("data/sounds/again.mp3", Sound.class);
    assets.load("data/sounds/button.mp3", Sound.class);
    assets.load("data/sounds/dealcard.mp3", Sound.class);
    assets.load("data/sounds/flipcard.mp3", Sound.class);
    assets.load("data/sounds/focusup.mp3", Sound.class);
    assets.load("data/sounds/ok.mp3", Sound.class);
    assets.load("data/sounds/reset.mp3", Sound.class);
    assets.load("data/sounds/winner.mp3", Sound.class);
  }

  public void loadSoundArray() {
    gamesound[0] = new SoundEntry();
    // This string is the lookup key that playSound and the other helpers match against.
    gamesound[0].string = "again";
    gamesound[0].sample = assets.get("data/sounds/again.mp3", Sound.class);
    gamesound[1] = new SoundEntry();
    gamesound[1].string = "button";
    gamesound[1].sample = assets.get("data/sounds/button.mp3", Sound.class);
    gamesound[2] = new SoundEntry();
    gamesound[2].string = "dealcard";
    gamesound[2].sample = assets.get("data/sounds/dealcard.mp3", Sound.class);
    gamesound[3] = new SoundEntry();
    gamesound[3].string = "flipcard";
    gamesound[3].sample = assets.get("data/sounds/flipcard.mp3", Sound.class);
    gamesound[4] = new SoundEntry();
    gamesound[4].string = "focusup";
    gamesound[4].sample = assets.get("data/sounds/focusup.mp3", Sound.class);
    gamesound[5] = new SoundEntry();
    gamesound[5].string = "ok";
    gamesound[5].sample = assets.get("data/sounds/ok.mp3", Sound.class);
    gamesound[6] = new SoundEntry();
    gamesound[6].string = "reset";
    gamesound[6].sample = assets.get("data/sounds/reset.mp3", Sound.class);
    gamesound[7] = new SoundEntry();
    gamesound[7].string = "winner";
    gamesound[7].sample = assets.get("data/sounds/winner.mp3", Sound.class);
  }

  public Sound findSound(String s) {
    boolean found = false;
    Sound snd = null;
    // Scans in order and stops at the first matching name. It returns null when no slot matches or
    // the matching slot has no sample.
    for (int x = 0; x < maxsounds && !found; x++) {
      if (gamesound[x] != null) {
        if (gamesound[x].string == s) {
          found = true;
          if (gamesound[x].sample != null) snd = gamesound[x].sample;
        }
      }
    }
    return snd;
  }

  public void playSound(String s){
    if (var.enablesound) {
      Sound snd = findSound(s);
      if (snd != null) snd.play(soundvolume);
    }
  }

  public void loopSound(String s){
    if (var.enablesound) {
      Sound snd = findSound(s);
      if (snd != null) snd.loop(soundvolume);
    }
  }

  public void playSound(String s, float freq){
    if (var.enablesound) {
      Sound snd = findSound(s);
      // libGDX's play takes volume, pitch and pan, so freq sets the pitch and the sound plays
      // centred.
      if (snd != null) snd.play(soundvolume, freq, 0);
    }
  }

  public void playSoundPan(String s, float pan){
    if (var.enablesound) {
      Sound snd = findSound(s);
      // play returns the instance id, which setPan then uses to place that one instance to the
      // left or right.
      if (snd != null) snd.setPan(snd.play(soundvolume), pan, soundvolume);
    }
  }

  public long playSoundID(String s){
    // Stays 0 when sound is off or the name is unknown. panSoundID treats 0 as no instance and
    // skips it.
    long id = 0;
    if (var.enablesound) {
      Sound snd = findSound(s);
      if (snd != null) id = snd.play(soundvolume);
    }
    return id;
  }

  public void panSoundID(String s, long i, float pan){
    if (var.enablesound) {
      if (i != 0) {
        Sound snd = findSound(s);
        if (snd != null) snd.setPan(i, pan, soundvolume);
      }
    }
  }

  public void stopAllSound(){
    // Unlike stopSound, this ignores var.enablesound, so it stops every loaded sample even after
    // sound has been switched off.
    for (int x = 0; x < maxsounds; x++) {
      if (gamesound[x] != null && gamesound[x].sample != null) gamesound[x].sample.stop();
    }
  }

  public void stopSound(String s){
    if (var.enablesound) {
      Sound snd = findSound(s);
      if (snd != null) snd.stop();
    }
  }

  public void stopSoundID(String s, long i){
    if (var.enablesound) {
      Sound snd = findSound(s);
      if (snd != null) snd.stop(i);
    }
  }

  public void cleanUp() {
    // Disposes everything the AssetManager loaded, which leaves the atlas and sound references
    // unusable.
    assets.dispose();
  }

}
