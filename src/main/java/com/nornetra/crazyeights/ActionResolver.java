/*
 * Declares the platform services the game calls: sign-in and sign-out, scores, achievements,
 * leaderboards, purchases, saving and loading SaveVars, screen naming and focus.
 */
package com.nornetra.crazyeights;

public interface ActionResolver
{
	boolean getSignedInGPGS();

	void loginGPGS();

	void submitScoreGPGS(long score);

	void unlockAchievementGPGS(String string);

	void getLeaderboardGPGS();

	void getAchievementsGPGS();

	void logoutGPGS();

	boolean isBillingAvailable();

	boolean isPlusAvailable();

	boolean hasPurchased();

	void buyItem(String sku);

	void saveGame(SaveVars sv);

	SaveVars loadGamedata();

	void setScreenName(String string);

	boolean haveFocus();

}
