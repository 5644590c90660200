/*
 * Holds the game-wide state shared across the program: build settings, saved preferences, the
 * stage and its layered groups, the deck, hands and table, and input helpers. Setup depends on
 * call order. setupKeys creates the stage, and screenSetUp computes the logical width and height.
 * setupCommon then adds the background, table-top and card layers and builds the deck, hands and
 * table, and continueSetupCommon adds the upper layers, GameVariants and the hand layout.
 * loadPrefs writes into the variant boxes, so it must run after continueSetupCommon. Touch queries
 * merge real pointer input with the GameCursor, which keyboard or D-pad keys activate.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Random;

//this class has variables shared between the assets, loading and game

public class SharedVariables {
	public final static int totalmaxhands=3 +1;
	public final static long maxpoints=9999999999L;
	public final static float fliptime=0.25f;
	public final static float popuptime=0.8f;
	public final static float popupscaleinitial=0.55f;
	public final static int transitionin=4;
	public final static int transitionout=5;
	public final static int basicgame=1;
	/**
	 * Assigned as the handid of the flipped pile in continueSetupCommon; stackid below is assigned
	 * to the stack the same way.
	 */
	public final static int flippedid=0+10;
	public final static int stackid=0+9;
	public final static int hearts=1;
	public final static int spades=2;
	public final static int diamonds=3;
	public final static int clubs=0;
	public final static int maxsuits=4;
	public final static int cardsperdeck=52;
	public final static int cardsperhand=45;
	public final static int cardstodeal=8;
	public final static int decks=1;
	public final static float carddelay=0.2f;
	public final static int twoplayer=2;
	public final static int fourplayer=3;
	/**
	 * Used both as the handid of the player's hand and, by value, as its index in hands.hand.
	 */
	public final static int human=2;

	public final static int mainmenu=0;

	/**
	 * Loaded with a default of true, but savePrefs always stores false, so it stays true only
	 * until preferences are first saved.
	 */
	public boolean forcesignin=true;
	//############################ sound controls ########################
	public boolean enablesound;
	public static final float leftsound=-1;
	public static final float rightsound=1;
	public float cardspeed;
	private Image background[]= new Image[4];
	private Image ttop[]= new Image[2];
	//################ screen resolution controls #######################

	private Boolean alwaysresize=true;
	/**
	 * Logical length given to the screen's shorter side when screenSetUp rescales.
	 */
	private int resizevalue=1200;

	public boolean showbanner=false;
	public boolean showads;

	public OrthographicCamera camera;
	public Stage gamestage;
	public SpriteBatch spritebatch;
	public SharedFiles file;
	public Preferences prefs;
	private String prefName;
	public int width;
	public int height;
	public int overscanx;

	public Group cardgroup;
	public Group popuplayer;
	public Group exitgamegroup;
	public Group playagaingroup;
	public Group movefadegroup;
	public Group tabletopgroup;

	public ActionResolver gameservices;
	public char suit;
	public boolean skipad=false;
	public boolean firstscreen=true;
	public Group effectgroup;
	private SaveVars savedata;
	public CardDeck deck;
	public TableHands hands;
	public CardTable table;
	public int crazycard;
	public boolean takemany;
	public boolean playafter;
	public boolean firsttimenoads;
	public GameLang lang;
	public Group cursorlayer;
	public GameCursor cursor;
	public boolean leaving=false;
	public boolean paused=false;
	public ShadeClass shade;
	public int panelborder;
	public GameVariants variants;
	public ExitClass exitgame;
	public PlayAgain playagain;
	public boolean googlepopup=false;
	/**
	 * Replaced in the constructor, so these initial instances are never drawn from.
	 */
	public Random fixedrandom=new Random();
	public Random truerandom=new Random();
	public GameController gamepad;
	public int cardspacer;
	public Boolean screenresize;
	public int aicardspacer;
	public boolean backbutton;
	public int acecount;
	public int simplecount;
	public int complexcount;
	public static final int maxcardsshown=8;
	public long totalpoints;
	public long totalgameswon;
	public int sourcemode;
	public int destinationmode;
	public boolean ingamead;
	public GameBuild build;
	public int screensize;

	/**
	 * fixedrandom gets seed 0 and so repeats the same sequence every run; truerandom is seeded
	 * from the clock and differs between runs.
	 */
	public SharedVariables(int chosenbuild){
		this.fixedrandom=new Random(0);
		this.truerandom=new Random(System.currentTimeMillis());
		this.build=new GameBuild(chosenbuild);
		this.cursor=new GameCursor(build.forcecursor);
		this.ingamead=false;
		this.prefName=build.preferencesname;
		this.suit='X';
	}
	/**
	 * Does nothing until loadPrefs has fetched the Preferences object. firsttimenoads and
	 * forcesignin are written as false whatever their current values, and flush persists all keys
	 * before the optional cloud upload.
	 */
	public void savePrefs(boolean savegame) {
		if (this.prefs!=null){
    	this.prefs.putBoolean("showads", this.showads);
    	this.prefs.putBoolean("enablesound", this.enablesound);
    	this.prefs.putLong("totalpoints",this.totalpoints);
    	this.prefs.putLong("totalgameswon",this.totalgameswon);
    	this.prefs.putBoolean("firsttimenoads",false);
    	this.prefs.putBoolean("forcesignin", false);
    	this.prefs.putInteger("crazycard", this.crazycard);
    	this.prefs.putBoolean("takemany", this.takemany);
    	this.prefs.putBoolean("playafter", this.playafter);
    	this.prefs.flush();
    	if (savegame)sendToCloud();
    	}
	}
	/**
	 * Uploads only the points, games won and ads flag; gameservices must be set before this is
	 * called.
	 */
	private void sendToCloud(){
		this.savedata=new SaveVars();
		this.savedata.totalpoints=this.totalpoints;
		this.savedata.totalgameswon=this.totalgameswon;
		this.savedata.showads=this.showads;
		this.gameservices.saveGame(this.savedata);
	}
	/**
	 * Each key falls back to a default when absent; showads and the starting points take theirs
	 * from the build.
	 */
	public void loadPrefs() {
		if (this.prefs==null)this.prefs = Gdx.app.getPreferences(prefName);
    	this.firsttimenoads=this.prefs.getBoolean("firsttimenoads",true);
    	this.forcesignin=this.prefs.getBoolean("forcesignin",true);
    	this.enablesound = this.prefs.getBoolean("enablesound",true);
    	this.showads = this.prefs.getBoolean("showads",this.build.ads);
    	this.totalpoints = this.prefs.getLong("totalpoints",this.build.startermoney);
    	this.totalgameswon = this.prefs.getLong("totalgameswon",0);
    	this.crazycard = this.prefs.getInteger("crazycard",7);
    	// Only the crazycard values 7, 10 and 0 select a radio box (indexes 0 to 2); any other
    	// stored value leaves the boxes as they were.
    	if (this.crazycard==7){
    		this.variants.boxes[0].set=true;
    		this.variants.boxes[1].set=false;
    		this.variants.boxes[2].set=false;
    		}
    	if (this.crazycard==10){
    		this.variants.boxes[0].set=false;
    		this.variants.boxes[1].set=true;
    		this.variants.boxes[2].set=false;
    		}
    	if (this.crazycard==0){
    		this.variants.boxes[0].set=false;
    		this.variants.boxes[1].set=false;
    		this.variants.boxes[2].set=true;
    		}
    	this.takemany = this.prefs.getBoolean("takemany",false);
    	this.variants.boxes[3].set=this.takemany;
    	this.playafter = this.prefs.getBoolean("playafter",false);
    	this.variants.boxes[4].set=this.playafter;
	}
	/**
	 * Derives the logical stage size from the window. Portrait windows bucket by width and
	 * landscape windows by height, so the shorter side is always the one measured.
	 */
	public void screenSetUp(){
		float ws=Gdx.graphics.getWidth();
		float hs=Gdx.graphics.getHeight();
		if (hs>ws){
			// Example: a portrait width of 700 passes the 660 test but not 740, giving 720.
			screensize=240;if (ws>288)screensize=320;if (ws>440)screensize=480;if (ws>550)screensize=600;
			if (ws>660)screensize=720;if (ws>740)screensize=800;if (ws>924)screensize=1024;if (ws>1084)
				screensize=1200;
		// While alwaysresize is true this branch always runs, and it overwrites the bucketed
		// screensize with resizevalue.
		if (ws>resizevalue*1.25f||alwaysresize){
			screenresize=true;
			screensize=resizevalue;
			// Example: 1080x1920 portrait gives sv=1200/1080, so height=(int)(1920*1.111)=2133 and
			// width=1200, which keeps the aspect ratio.
			float sv=(float)screensize/(float) Gdx.graphics.getWidth();
			this.height=(int) (Gdx.graphics.getHeight()*sv);
			this.width=screensize;
		} else {screenresize=false;this.width=Gdx.graphics.getWidth();this.height=Gdx.graphics.getHeight();}
		} else {
			screensize=240;
			if (hs>288)screensize=320;if (hs>440)screensize=480;if (hs>550)screensize=600;
			if (hs>660)screensize=720;if (hs>740)screensize=800;if (hs>924)screensize=1024;if (hs>1084)
				screensize=1200;
		if (hs>resizevalue*1.25f||alwaysresize){
			screenresize=true;
			screensize=resizevalue;
			float sv=(float)screensize/(float) Gdx.graphics.getHeight();
			this.width=(int) (Gdx.graphics.getWidth()*sv);
			this.height=screensize;
		} else {screenresize=false;this.width=Gdx.graphics.getWidth();this.height=Gdx.graphics.getHeight();}
		}
		cursor.setMax(this.width,this.height);
		// For a 1200x2133 stage the cursor starts at (945, 711).
		cursor.setCoords((int)((float)this.width/4*3.15f), (int)((float)this.height/3));
		// Example: a width of 1200 gives an overscan margin of 42.
		if (build.overscan)this.overscanx=(int) (this.width*0.035f);else this.overscanx=0;
		this.panelborder=(int) (this.height*0.00417f);
	}
	/**
	 * Requires file, gamestage and the screenSetUp size. Actors draw in the order they are added,
	 * so the backgrounds sit under the table top, which sits under the cards.
	 */
	void setupCommon(){
		// Card size is measured once from the ace of spades region, so every card region is
		// assumed to share that size.
		Image cimg=new Image(file.cardatlas.findRegion("ace_of_spades"));
		this.cardwidth=(int) cimg.getWidth();
		this.cardheight=(int) cimg.getHeight();
		cimg.remove();
		// Cards move at twice the stage width per second of action time.
		cardspeed=(float)width*2;
		// Each of the four quarters is width/2 by height/2 and scales about its own centre, so a
		// negative scale mirrors it in place.
		for (int n=0;n<4;n++){
			this.background[n]=new Image(file.tableatlas.findRegion("back"));
			background[n].setVisible(true);
			background[n].setZIndex(0);
			background[n].setWidth(width/2);
			background[n].setHeight(height/2);
			background[n].setOrigin(background[n].getWidth()/2, background[n].getHeight()/2);
			this.gamestage.addActor(background[n]);
		}
		// Top-left is unflipped, top-right is mirrored horizontally, bottom-left vertically and
		// bottom-right both ways, so one texture tiles into a symmetric full screen.
		background[0].setX(0);
		background[0].setY(height-background[0].getHeight());
		background[0].setVisible(true);
		background[1].setX(width/2);
		background[1].setY(height/2);
		background[1].setOrigin(background[1].getWidth()/2, background[1].getHeight()/2);
		background[1].setVisible(true);
		background[1].setScale(-1, 1);
		background[2].setX(0);
		background[2].setY(0);
		background[2].setOrigin(background[2].getWidth()/2, background[2].getHeight()/2);
		background[2].setScale(1, -1);
		background[2].setVisible(true);
		background[3].setX(width/2);
		background[3].setY(0);
		background[3].setOrigin(background[3].getWidth()/2, background[3].getHeight()/2);
		background[3].setScale(-1, -1);
		background[3].setVisible(true);
		
		tabletopgroup=new Group();
		gamestage.addActor(tabletopgroup);
		
		// Two halves, the second mirrored, cover only the bottom half of the stage (y from 0 to
		// height/2).
		for (int n=0;n<2;n++){
			this.ttop[n]=new Image(file.tableatlas.findRegion("table"));
			ttop[n].setVisible(true);
			ttop[n].setZIndex(0);
			ttop[n].setY(0);
			ttop[n].setWidth(width/2);
			ttop[n].setHeight(height/2);
			ttop[n].setOrigin(ttop[n].getWidth()/2, ttop[n].getHeight()/2);
			tabletopgroup.addActor(ttop[n]);
		}
		ttop[0].setX(0);
		ttop[1].setX(width/2);
		ttop[1].setOrigin(ttop[1].getWidth()/2, ttop[1].getHeight()/2);
		ttop[1].setScale(-1, 1);
		
		// The deck, hands and table are built after cardgroup exists because TableHands takes it
		// as its card layer.
		this.cardgroup=new Group();
		gamestage.addActor(cardgroup);
		this.deck=new CardDeck(this);
		this.hands=new TableHands(this,cardgroup);
		this.table=new CardTable(this);
		this.table.reset();
	}
	public int cardsplayed;
	public int gamemode;
	public int gametype;
	public int cardwidth;
	public int cardheight;
	
	/**
	 * Must follow setupCommon because it uses table, hands and the card size, and it needs lang
	 * for the dialog texts. Groups added here draw above the cards.
	 */
	void continueSetupCommon(){
		this.effectgroup=new Group();
		gamestage.addActor(effectgroup);
		this.movefadegroup=new Group();
		gamestage.addActor(movefadegroup);
		this.shade=new ShadeClass(file.tableatlas.findRegion("shade"),gamestage,this);
		this.variants=new GameVariants(this);
		this.exitgamegroup=new Group();
		gamestage.addActor(exitgamegroup);
		

		this.table.setUpSuitClass();
		this.playagaingroup=new Group();
		gamestage.addActor(playagaingroup);
		this.exitgame=new ExitClass(this,exitgamegroup,this.lang.leavetable,(int)(this.height*0.6f));
		this.playagain=new PlayAgain(this,playagaingroup,this.lang.playanother,(int)(this.height*0.77f));

		// Example: cardwidth 150 gives a spacer of 75 for the human hand and 12 (75/6, integer
		// division) for AI hands.
		this.cardspacer=(cardwidth/2);
		aicardspacer=this.cardspacer/6;
		int y1=(int)(-this.cardheight*0.25f);
		int x1;
		this.hands.hand[2].mycardspacer=this.cardspacer;
		// Centres a span of nine spacers, e.g. (1200-675)/2=262; y1 sinks the bottom quarter of
		// the cards below the screen edge.
		x1=(this.width-(this.hands.hand[2].mycardspacer*9))/2;
		this.hands.setLoc(2, x1, y1);
		this.hands.hand[2].setOriginVals((this.cardspacer*4),(this.cardheight-y1)/2);
		this.hands.hand[2].handid=human;


		 y1=(int)(this.height-(this.cardheight*0.5f));
			this.hands.hand[0].mycardspacer=this.aicardspacer;
			// Eight AI cards span cardwidth plus seven spacers, e.g. 150+84=234, giving
			// x1=(1200-234)/2=483 near the top edge.
			x1=(this.width-((this.cardwidth+(this.hands.hand[0].mycardspacer*((8)-1)))))/2;
			this.hands.setLoc(0, x1, y1);
			this.hands.hand[0].setOriginVals((this.cardwidth+(this.hands.hand[0].mycardspacer*((8)-1)))/2,(int) (this.cardheight*0.25f));
			this.hands.hand[0].handid=0;


		// Hands 1 and 3 only get origins and spacing here; no setLoc call places them.
		this.hands.hand[1].setOriginVals((this.cardwidth+(this.cardspacer/6)*7),this.cardheight/2);
		this.hands.hand[1].mycardspacer=this.aicardspacer;
		this.hands.hand[1].handid=1;
		this.hands.hand[3].setOriginVals(0,this.cardheight/2);
		this.hands.hand[3].mycardspacer=this.aicardspacer;
		this.hands.hand[3].handid=3;


		this.hands.stack.handid=stackid;
		this.hands.stack.setOriginVals((this.cardwidth)/2, this.cardheight/2);

		this.hands.flipped.handid=flippedid;
		this.hands.flipped.setOriginVals((this.cardwidth)/2, this.cardheight/2);
				}
	public void showTableTop(boolean visible){
		ttop[0].setVisible(visible);
		ttop[1].setVisible(visible);
	}
	/**
	 * A purchase turns ads off and saves, including the cloud upload.
	 */
	public void checkPurchases() {
		if (this.gameservices.hasPurchased()){
    		this.showads=false;
    		this.savePrefs(true);
    	}
	}
	/**
	 * Replaces gamestage with a subclass that maps arrow, centre and Enter keys to the GameCursor,
	 * so it must run before setupCommon adds actors to the stage.
	 */
	public void setupKeys() {
	        gamestage=new Stage(){

	            @Override
	            public boolean keyUp(int keyCode) {
	                // Releasing a direction clears only that flag; cursor.active stays set, so
	                // touch queries keep using cursor coordinates.
	                switch (keyCode){
	                    case Keys.DOWN:
	                        cursor.down=false;
	                        break;
	                    case Keys.UP:
	                        cursor.up=false;
	                        break;
	                    case Keys.LEFT:
	                        cursor.left=false;
	                        break;
	                    case Keys.RIGHT:
	                        cursor.right=false;
	                        break;
	                    case Keys.DPAD_CENTER:
	                    	cursor.centerUp();
	                        break;
	                        case Keys.ENTER:
	                        	cursor.centerUp();

	                }
	                // Returning false reports the key release as unhandled, so it is not consumed
	                // here.
	                return false;
	            }

	            @Override
	            public boolean keyDown(int keyCode) {
	                	// Back and Escape are passed to handleBackButton before the switch, which
	                	// ignores them.
	                	if ( (keyCode == Keys.BACK || keyCode == Keys.ESCAPE)){
	                		handleBackButton();
	                }
	                switch (keyCode){
	                    case Keys.DOWN:
	                    	cursor.active=true;
	                    	cursor.down=true;
	                        break;
	                    case Keys.UP:
	                    	cursor.active=true;
	                    	cursor.up=true;
	                        break;
	                    case Keys.LEFT:
	                    	cursor.active=true;
	                    	cursor.left=true;
	                        break;
	                    case Keys.RIGHT:
	                    	cursor.active=true;
	                    	cursor.right=true;
	                        break;
	                    case Keys.DPAD_CENTER:
	                    	cursor.centerDown();
	                        break;
	                        case Keys.ENTER:
	                        	cursor.centerDown();

	                }




	                // Passing to super lets stage actors also receive the key.
	                return super.keyDown(keyCode);


	            }
	        };
	    }
	    /**
	     * Reports a touch when either a physical pointer is down or the cursor is holding its
	     * press flag.
	     */
	    public boolean isTouched(){
	    	if (Gdx.input.isTouched()){
	    		return true;
	    	}
	    	if (this.cursor.touchd)return true;
	    	return false;
	    }
	    /**
	     * Pointer coordinates are converted to stage space, which flips y to point up and applies
	     * the viewport scaling.
	     */
	    public int getTouchX(){
	    	if (cursor.active){
	    		return cursor.x;
	    	} else return (int) gamestage.screenToStageCoordinates(new Vector2(Gdx.input.getX(),Gdx.input.getY())).x;
	    	
	    }
	    
	    public int getTouchY(){
	    	if (cursor.active)return cursor.y;
	    	return (int) gamestage.screenToStageCoordinates(new Vector2(Gdx.input.getX(),Gdx.input.getY())).y;
	    }
	    /**
	     * A cursor press counts only once both its down and up flags are set; clearing them makes
	     * the next call return false until another full press.
	     */
	    public boolean justTouched(){
	    	if (Gdx.input.justTouched())return true;
	    	if (this.cursor.touchd && this.cursor.touchu){
	    		this.cursor.touchd=false;
	    		this.cursor.touchu=false;
	    		return true;
	    	}
	    	return false;
	    }
		/**
		 * With a build present it only raises backbutton for other code to read; the app exits
		 * only when build is null.
		 */
		public void handleBackButton() {
			if (build!=null) backbutton=true;
			else Gdx.app.exit();
		}
		/**
		 * Merges cloud data by keeping the larger totals and switching ads off if either side has
		 * them off, then saves locally without uploading back.
		 */
		public void checkLoadData(){
			SaveVars loadeddata=this.gameservices.loadGamedata();
			if (loadeddata!=null){
				if (loadeddata.totalpoints>this.totalpoints)this.totalpoints=loadeddata.totalpoints;
				if (loadeddata.totalgameswon>this.totalgameswon)this.totalgameswon=loadeddata.totalgameswon;
				if (!loadeddata.showads)this.showads=false;
				this.savePrefs(false);
			}
		}

	}
