package com.nornetra.crazyeights;

/**
 * This class holds the language for the game.
 */
public class GameLang {

    /**
     * These two strings are fixed here, while the menu texts below start null.
     */
    public String url = "https://www.studio.example";
    public String privurl = "https://www.studio.example/privacy/";

    //game menu items
    public String mainmenu;
    public String removeads;
    public String exitgame;

    //game menu names
    public String game;
    public String gamevariety;
    public String leaderboard;
    public String achievements;
    public String moregames;

    //game select button
    public String crazyeights;
    public String crazyjacks;
    public String crazyaces;
    public String twoplayers;
    public String fourplayers;
    public int standard;

    //variety screen
    public String playcards;
    public String takecards;

    //menu prompts
    public String leavetable;
    public String playanother;

    public String diamonds;
    public String hearts;
    public String clubs;
    public String spades;

    public String selectsuit;
    public String validplay;
    public String nomoreplays;

    public String signout;

    public boolean showingad;
    public boolean exitad;

    public int interstitialdelaysecs;
    public int maxinterstitials;

    /**
     * Only the ad fields get values here. GameVariants reads gamevariety, crazyeights, crazyjacks,
     * crazyaces, takecards and playcards when it is built, so those must be filled first.
     */
    public GameLang() {
        //interstitial ads
        showingad = false;
        exitad = false;
        //frequency of interstitial ads
        interstitialdelaysecs = 45;
        //max number to show per game play
        maxinterstitials = 5;

    }
}
