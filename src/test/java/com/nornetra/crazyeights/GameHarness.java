/*
 * Starts the whole CrazyEights game with no window, so tests can play it frame by frame. A
 * HeadlessApplication supplies files, preferences and input, and Mockito mocks replace GL20,
 * Graphics, Audio and Net before the game is built. The harness passes itself as the game's three
 * service handlers. It records every call as a string in calls and answers from its own fields,
 * some of which it returns only once. Tests advance time only through frames and until, which call
 * render directly, and send input through the game stage with tap and key. start must run first,
 * since it clears the preferences and calls restart, which can be called again to relaunch the
 * game.
 */
package com.nornetra.crazyeights;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the real game headlessly: a HeadlessApplication for files, preferences and input, a GL
 * stand-in that lets SpriteBatch and Stage be built, a 1280x800 Graphics, recording Audio and Net,
 * and this class as the game's three service handlers, recording every call.
 */
class GameHarness implements ActionResolver, IActivityRequestHandler, IBannerRequestHandler {

	/**
	 * Holds one string per service call, e.g. "score 9999999999" or "unlock " followed by the id.
	 */
	final List<String> calls = new ArrayList<>();
	/**
	 * Filled by the Audio mock, one Sound mock per file the game loads.
	 */
	final Map<String, Sound> sounds = new HashMap<>();
	/**
	 * signedIn, focus and purchased are what the matching handler methods return. cloud is handed
	 * out once by loadGamedata, and saved keeps the last SaveVars passed to saveGame.
	 */
	boolean signedIn;
	boolean focus = true;
	boolean purchased;
	SaveVars cloud;
	SaveVars saved;

	HeadlessApplication app;
	Net net;
	CrazyEights game;
	MasterClass master;
	SharedVariables var;

	/** A new application with empty preferences, then the game up to its main menu. */
	static GameHarness start() {
		GameHarness h = new GameHarness();
		h.app = new HeadlessApplication(new ApplicationAdapter() {});
		// Clearing and flushing the preferences makes saved totals, such as games won, start
		// empty.
		Gdx.app.getPreferences("crazyeights").clear();
		Gdx.app.getPreferences("crazyeights").flush();
		h.restart();
		return h;
	}

	/** Builds a new game on the same application and preferences, as a second launch would. */
	void restart() {
		GL20 gl = mock(GL20.class);
		// Nonzero handles are returned, so shader and program creation get ids to work with.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(inv -> {
			int pname = inv.getArgument(1);
			IntBuffer params = inv.getArgument(2);
			// Only compile and link status read as 1, and every other query reads 0.
			params.put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(inv -> {
			int pname = inv.getArgument(1);
			IntBuffer params = inv.getArgument(2);
			params.put(0, pname == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		// Both fields are set, so code reading either one gets the mock.
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(1280);
		when(graphics.getHeight()).thenReturn(800);
		when(graphics.getBackBufferWidth()).thenReturn(1280);
		when(graphics.getBackBufferHeight()).thenReturn(800);
		// Every frame advances by a fixed 1/30 s whatever the real time, so the 1.8 s deal delay
		// takes 54 rendered frames.
		when(graphics.getDeltaTime()).thenReturn(1 / 30f);
		when(graphics.getGL20()).thenReturn(gl);
		Gdx.graphics = graphics;
		Audio audio = mock(Audio.class);
		when(audio.newSound(any())).thenAnswer(inv -> {
			Sound s = mock(Sound.class);
			sounds.put(((com.badlogic.gdx.files.FileHandle) inv.getArgument(0)).nameWithoutExtension(), s);
			return s;
		});
		Gdx.audio = audio;
		net = mock(Net.class);
		Gdx.net = net;

		game = new CrazyEights(this, this, this, english(), 0);
		master = game.MainLoop;
		var = master.var;
		game.create();
		// The result is not checked, so a game that never reaches the menu fails later in the test
		// instead.
		until(() -> game.inSplash == 2 && var.gamemode == 0, 20000);
		frames(5);
	}

	static GameLang english() {
		GameLang lang = new GameLang();
		lang.game = "CRAZY EIGHTS";
		lang.removeads = "Remove Ads";
		lang.moregames = "More Games";
		lang.twoplayers = "Two Player Game";
		lang.fourplayers = "Four Player Game";
		lang.gamevariety = "Game Variations";
		lang.leavetable = "Leave now and lose this game?";
		lang.exitgame = "Exit the game now? Progress will be saved.";
		lang.mainmenu = "Main Menu";
		lang.leaderboard = "Leaderboard";
		lang.achievements = "Achievements";
		lang.signout = "Sign out";
		lang.playanother = "Play another game?";
		lang.clubs = "Clubs";
		lang.spades = "Spades";
		lang.diamonds = "Diamonds";
		lang.hearts = "Hearts";
		lang.selectsuit = "Select a suit";
		lang.validplay = "You have a valid play.";
		lang.crazyeights = "Crazy Eights";
		lang.crazyjacks = "Crazy Jacks";
		lang.crazyaces = "Crazy Aces";
		lang.takecards = "Take cards until you have a valid play.";
		lang.playcards = "Play new cards immediately after taking them.";
		lang.nomoreplays = "Game over. There are no more valid plays.";
		lang.exitad = true;
		return lang;
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			game.render();
			// Each frame also sleeps 4 ms, so the wall-clock limit in until also caps the number
			// of frames, at no more than about 1250 in 5000 ms.
			sleep(4);
		}
	}

	/** Renders frames until the condition holds; false when the time runs out first. */
	boolean until(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			// The condition is checked before each render, so a condition that already holds
			// renders no frame.
			if (System.currentTimeMillis() > end) return false;
			game.render();
			sleep(4);
		}
		return true;
	}

	/** A touch down and up on the actor's centre, through the stage as a player's tap. */
	void tap(Actor actor) {
		// The actor's centre goes from local to stage coordinates, then to the screen coordinates
		// that touchDown expects.
		Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		var.gamestage.stageToScreenCoordinates(v);
		var.gamestage.touchDown((int) v.x, (int) v.y, 0, 0);
		var.gamestage.touchUp((int) v.x, (int) v.y, 0, 0);
	}

	/** Presses and releases a key through the stage, then lets a few frames run. */
	void key(int keycode) {
		var.gamestage.keyDown(keycode);
		// Frames between the key down and up let the game respond to the held key before it is
		// released.
		frames(2);
		var.gamestage.keyUp(keycode);
		frames(3);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField searches only the owner's own class, not its superclasses. Any
			// lookup failure is rethrown as an AssertionError, so the test fails.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that Thread.sleep cleared when it threw.
			Thread.currentThread().interrupt();
		}
	}

	void stop() {
		app.exit();
	}

	@Override public boolean getSignedInGPGS() { return signedIn; }
	@Override public void loginGPGS() { calls.add("login"); }
	@Override public void submitScoreGPGS(long score) { calls.add("score " + score); }
	@Override public void unlockAchievementGPGS(String id) { calls.add("unlock " + id); }
	@Override public void getLeaderboardGPGS() { calls.add("leaderboard"); }
	@Override public void getAchievementsGPGS() { calls.add("achievements"); }
	@Override public void logoutGPGS() { calls.add("logout"); signedIn = false; }
	@Override public boolean isBillingAvailable() { return true; }
	@Override public boolean isPlusAvailable() { return true; }

	/** Unpaid unless the test itself reports a purchase by setting purchased. */
	@Override public boolean hasPurchased() {
		boolean p = purchased;
		// Clearing the flag means one purchase is reported to only one poll.
		purchased = false;
		return p;
	}

	@Override public void buyItem(String sku) { calls.add("buy " + sku); }
	@Override public void saveGame(SaveVars sv) { calls.add("save"); saved = sv; }
	@Override public SaveVars loadGamedata() {
		SaveVars c = cloud;
		// Clearing cloud makes a loaded save come back only once, so later loads get null.
		cloud = null;
		return c;
	}
	@Override public void setScreenName(String name) { calls.add("screen " + name); }
	@Override public boolean haveFocus() { return focus; }
	@Override public void showAds(boolean show) { calls.add("ads " + show); }
	@Override public void showBanner(boolean show) { calls.add("banner " + show); }
}
