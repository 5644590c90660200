/*
 * Maps a device id to the feature flags and controller input codes for one build. The constructor
 * first assigns defaults, then a switch on the id overrides some fields, then a second switch
 * applies the debugdevice settings. An id matched by neither switch keeps every default.
 * GameController.setConfig copies the six input-code fields only when it has not auto-detected a
 * known controller.
 */
package com.nornetra.crazyeights;

/**
 * Configuration for different os builds
 */
public class GameBuild {

    /**
     * The first switch has no case for 99, so a debug build starts from the defaults and only the
     * second switch changes it.
     */
    public static final int debugdevice = 99;

    public static final int PC = 0;
    public static final int genericAndroid = 1;
    public static final int fireTV = 2;
    public static final int OUYAdevice = 3;
    public static final int AmazonDevice = 4;
    public static final int SamsungDevice = 5;
    public static final int NookDevice = 6;

    /**
     * Stored exactly as passed, including ids that match no case.
     */
    public int mydevice;
    public boolean googleplus;
    public boolean gamecircle;
    public boolean moregames;
    public boolean forcecursor;
    public boolean overscan;
    public boolean ads;
    public boolean freechips;
    /**
     * Stays 0 for every id, since no case assigns it.
     */
    public long startermoney;
    /**
     * GameController compares the pressed button index against this (centre press) and
     * backbuttoncode (back action).
     */
    public int buttoncode;
    public int backbuttoncode;
    /**
     * GameController reads these two axes as pressed only at exactly 1 or -1, while the two stick
     * axes use a ±0.5 dead zone.
     */
    public int horaxis;
    public int veraxis;
    public int stickhoraxis;
    public int stickveraxis;

    /**
     * The same name is used for every device id.
     */
    public String preferencesname;

    public GameBuild(int mydevice) {

        //store name of preferences
        preferencesname = "crazyeights";

        //store device in variable
        this.mydevice = mydevice;

        //set default values for build.
        googleplus = true;
        gamecircle = false;
        moregames = true;
        forcecursor = false;
        overscan = false;
        ads = true;
        freechips = true;
        startermoney = 0;
        buttoncode = 96;
        backbuttoncode = 97;
        horaxis = 6;
        veraxis = 7;
        stickhoraxis = 0;
        stickveraxis = 1;

        //depending on the device variable passed
        switch (mydevice) {

            //desktop version
            case PC:
                //look for controller to be plugged in, can't be sure what controller it is.
                buttoncode = 0;
                backbuttoncode = 1;
                horaxis = 6;
                veraxis = 7;
                stickhoraxis = 0;
                stickveraxis = 1;
                break;

            //generic android build, could have a gamepad.
            case genericAndroid:
                // Every value here repeats a default, so the result matches an unknown id.
                googleplus = true;
                gamecircle = false;
                moregames = true;
                forcecursor = false;
                overscan = false;
                ads = true;
                break;

            //amazon fire tv box
            case fireTV:
                googleplus = false;
                gamecircle = true;
                moregames = false;
                freechips = false;
                forcecursor = true;
                overscan = true;
                ads = false;
                buttoncode = 96;
                backbuttoncode = 97;
                horaxis = 6;
                veraxis = 7;
                stickhoraxis = 0;
                stickveraxis = 1;
                break;

            //ouya console
            case OUYAdevice:
                // gamecircle is not assigned here, so it keeps its default of false.
                googleplus = false;
                moregames = false;
                forcecursor = true;
                overscan = true;
                ads = false;
                freechips = false;
                buttoncode = 96;
                backbuttoncode = 97;
                horaxis = 6;
                veraxis = 7;
                stickhoraxis = 0;
                stickveraxis = 1;
                break;

            //amazon mobile tabs, game circle provides leaderboards and achievement service
            case AmazonDevice:
                // overscan and freechips are not assigned here, so they stay false and true.
                googleplus = false;
                gamecircle = true;
                moregames = true;
                forcecursor = false;
                ads = true;
                buttoncode = 96;
                backbuttoncode = 97;
                horaxis = 6;
                veraxis = 7;
                stickhoraxis = 0;
                stickveraxis = 1;
                break;

            // The input codes keep their defaults (96, 97, axes 6, 7, 0, 1).
            case SamsungDevice:
                freechips = false;
                gamecircle = false;
                googleplus = true;
                moregames = true;
                forcecursor = false;
                overscan = false;
                ads = false;
                break;

            // Every optional feature is switched off here, while the input codes keep their
            // defaults.
            case NookDevice:
                freechips = false;
                googleplus = false;
                gamecircle = false;
                moregames = false;
                forcecursor = false;
                overscan = false;
                ads = false;
                break;
        }

        //set up the debug device
        switch (mydevice) {

            //debug
            case debugdevice:
                // Because 99 skips the first switch, fields not set here keep their defaults, for
                // example freechips true and buttoncode 96.
                gamecircle = false;
                googleplus = false;
                moregames = true;

                forcecursor = false;
                overscan = false;

                ads = true;
                break;
        }
    }
}
