/*
 * A libGDX application entry point: it shows a splash screen with a progress bar while assets
 * load, then runs the game loop each frame. The constructor stores the platform handlers and sets
 * up the shared variables in MasterClass, and create builds the camera, viewport and splash stage.
 * render steps through inSplash: 0 starts loading, 1 draws the splash until loading reports done
 * and then sets up the game, and 2 draws the game and forwards ad and banner requests. Losing
 * focus or a lifecycle pause saves prefs and stops sound.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public class CrazyEights implements ApplicationListener {
	public static final String LOG = "CrazyEights";
	OrthographicCamera camera;
	int SW,SH;
	boolean showingbanner = false;
	
	MasterClass		MainLoop;
	
	Stage splashStage;
	Image splashactor;
	Image splashbaractor;
	Color splashbackgroundcolor;
	Color splashbarcolor;
	SpriteBatch splashbatch;
	
	int inSplash;
	float progress;
	int	deviceID;
	ScalingViewport viewport;
	long starttime;
	float sw,sh;
	long pausetime;
	
	private IActivityRequestHandler myRequestHandler;
	private IBannerRequestHandler bannerRequestHandler;
		
	private FPSLogger fpsLogger;

	public CrazyEights(ActionResolver gameservices,IActivityRequestHandler activity,IBannerRequestHandler bannerActivity, GameLang lang,int id) 
		{
		myRequestHandler        		= activity;
		bannerRequestHandler        	= bannerActivity;
		deviceID                        = id;
		MainLoop                        = new MasterClass();
		// Colour components are given on a 0–255 scale and divided by 255.
		splashbackgroundcolor           = new Color( 2f/255f,22f/255f,13f/255f,1f );
		splashbarcolor                  = new Color( 228f/255f,179f/255f,77f/255f,1f );
    	MainLoop.setUpShared( deviceID );
    	MainLoop.var.paused = false;
		MainLoop.var.lang = lang;
	    MainLoop.var.gameservices = gameservices;
	}
		
    @Override
    public void create () {
    	fpsLogger = new FPSLogger();

    	inSplash = 0;
    	sw = Gdx.graphics.getWidth();
    	sh = Gdx.graphics.getHeight();

    	SW = (int)sw;
    	SH = (int)sh;
    	
    	camera = new OrthographicCamera(sw, sh);
    	// Stretch scaling at the screen's own size keeps one world unit equal to one pixel.
    	viewport = new ScalingViewport( Scaling.stretch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), camera);

    	// Passing true centres the camera on the viewport.
    	viewport.update( Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),true);

		splashbatch = new SpriteBatch();
		splashStage = new Stage(viewport, splashbatch);
	    MainLoop.file.loadSplash();
		splashactor = new Image(MainLoop.file.splashregion);
		splashactor.setOrigin(0, 0);
		splashactor.setVisible(true);				    	
		splashactor.setX(SW/2-splashactor.getWidth()/2);
		splashactor.setY(SH/2-splashactor.getHeight()/2);
	    splashStage.addActor(splashactor);	
    }
   
    @Override
    public void dispose () {
    	if( MainLoop != null ) {
    		MainLoop.CleanUp();	
    	}
    }
    
    @Override
    public void render () {
    	checkFocus();
    	
	   	switch(inSplash) {
			case 0:
				// Loading starts only once, and the case falls through so the first frame already
				// draws the splash.
				MainLoop.Init();
		    	MainLoop.file.loadFiles();
				inSplash++;
				// falls through to show the loading progress
			case 1:
				progress = MainLoop.file.checkProgress();
				
				// Once checkProgress returns more than 1, loading counts as finished and the bar
				// is held at full width.
				if( progress > 1 ) {
					inSplash++;
					progress = 1;
				}
				
				// The bar image is rebuilt every frame, so the previous one is removed to keep
				// only one on the stage.
				if( splashbaractor != null ) {
					splashbaractor.remove();
				}
				
				splashbaractor = new Image(MainLoop.file.splashbarregion);
				// The bar's width follows progress, e.g. 0.5 of a 400-pixel splash gives 200.
				splashbaractor.setWidth( progress*splashactor.getWidth() );
				splashbaractor.setVisible(true);				    	
				splashbaractor.setColor(splashbarcolor);
				splashbaractor.setX( SW/2-splashactor.getWidth()/2 );
				// The bar is left-aligned with the splash and placed two bar heights below its
				// bottom edge.
				splashbaractor.setY(SH/2-splashactor.getHeight()/2-splashbaractor.getHeight()*2);
			    splashStage.addActor(splashbaractor);	
			    
				Gdx.gl.glClearColor( splashbackgroundcolor.r, splashbackgroundcolor.g, splashbackgroundcolor.b, splashbackgroundcolor.a );
			    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);     
			    splashStage.act(Gdx.graphics.getDeltaTime());
			    splashStage.draw();
				splashbatch.begin();
				splashbatch.end();
				// On the frame loading finishes, the game classes are set up and the splash
				// textures and batch are released, and case 2 runs from the next frame.
				if( inSplash == 2 ) {
					MainLoop.setupClasses();
					MainLoop.file.splashregion.dispose();
					MainLoop.file.splashbarregion.dispose();
					splashbatch.dispose();
					MainLoop.var.checkPurchases();
				}
				break;				
			case 2:
				if( MainLoop.showmyad ) {
					myRequestHandler.showAds(true);
					// A one-shot request that is cleared as soon as it is sent.
					MainLoop.showmyad = false;
				}
				// update the banner when its requested state changes
				if( MainLoop.var.showbanner != showingbanner && MainLoop.var.showads && !MainLoop.var.firsttimenoads ) {
					// showingbanner records the last state sent, so the handler is called only
					// when the state changes.
					showingbanner = MainLoop.var.showbanner;
					bannerRequestHandler.showBanner(showingbanner);
				}	
				if( !MainLoop.var.paused ) {
					// Game drawing and updates are skipped entirely while paused.
					MainLoop.Draw();	
				}
				break;
			default:
				break;
		}
    }
    
    private void checkFocus() {
    	// Checked every frame: losing focus pauses, and regaining focus only clears the flag
    	// without restarting sound.
    	boolean state = MainLoop.var.gameservices.haveFocus();
    	if( !state && !MainLoop.var.paused ) {
    		setPaused();
    	}
    	if( state && MainLoop.var.paused ) {
       		MainLoop.var.paused = false;
	    }
    }
    
    @Override
    public void pause () {
    	if( MainLoop != null) {
    		setPaused();	
    	}
    }
    
    private void setPaused() {
		// Prefs are saved and sound stopped only on the change into paused, so repeated calls do
		// nothing more.
		if( !MainLoop.var.paused ) {
			pausetime = System.currentTimeMillis();
			if( MainLoop != null ) {
				MainLoop.var.savePrefs( true );
				MainLoop.file.stopAllSound();
			}
		}
		MainLoop.var.paused = true;    	
    }

    @Override
    public void resume () {
    	if( MainLoop != null) {
    		MainLoop.var.paused = false;
    		// setPaused stopped all sound, so the looping winner sound is started again if the
    		// table still wants it.
    		if( MainLoop.var != null && MainLoop.var.table != null && MainLoop.var.table.winnersound == true) {
    			MainLoop.var.file.loopSound("winner");
    		}
    	}
    }

    @Override
    public void resize (int width, int height) {
    }
}
