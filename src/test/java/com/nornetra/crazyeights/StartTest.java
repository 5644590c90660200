/*
 * Checks the first screen after launch: the game starts at gamemode 0 on the main menu, with the
 * five rows labelled in order and shown, the sound and games-service buttons visible, and the main
 * menu reported to the platform as the current screen. A fresh harness is started and stopped
 * around the test.
 */
package com.nornetra.crazyeights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StartTest {
	GameHarness h;

	@BeforeEach
	void start() {
		h = GameHarness.start();
	}

	@AfterEach
	void stop() {
		h.stop();
	}

	@Test
	void startsToTheMainMenuWithItsRowsAndIcons() {
		assertEquals(0, h.var.gamemode);
		MenuOption[] rows = GameHarness.field(h.master.GameMenu, "menuitem");
		String[] texts = {"Two Player Game", "Four Player Game", "Game Variations", "Privacy Policy", "Remove Ads"};
		for (int i = 0; i < 5; i++) {
			assertEquals(texts[i], rows[i].label.getText());
			assertTrue(rows[i].background.isVisible(), texts[i]);
			assertTrue(rows[i].touch.isVisible(), texts[i]);
		}
		TouchImage sound = GameHarness.field(h.master.GameMenu, "soundon");
		TouchImage google = GameHarness.field(h.master.GameMenu, "googlebutton");
		assertTrue(sound.background.isVisible());
		assertTrue(google.background.isVisible());
		assertTrue(h.calls.contains("screen Main Menu"));
	}
}
