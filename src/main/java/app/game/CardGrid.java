/*
 * Keeps a fixed array of card slots that are filled in order at the cursor, each placed inside one
 * shared root group at a horizontal offset of index times spacing. Most scans stop at the first
 * slot whose isFaceUp() is true, and that index also marks where the filled run ends. The deal
 * methods take card data from g.animator.obtain() and place or animate it into the cursor slot.
 * The paging, tint, z-order and layout methods change only the images of slots that are not
 * face-up, usually just the eight from pageStart onward. reset() restores the origin last saved by
 * storeOrigin.
 */
package app.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.Interpolation;

// Manages a grid of 45 CardSlots shown in pages of 8.
public class CardGrid {
    GameScreen g;
    public Group root;
    /**
     * Index of the next slot to deal into; each deal method increments it and removeCard
     * decrements it.
     */
    public int cursor;
    /**
     * Index of the first visible slot; reset sets it to 0 and shiftPage moves it in steps of 8.
     */
    public int pageStart;
    public SuitPicker suitPicker;
    public CardSlot[] cards = new CardSlot[45];
    public Counters anchor;
    public WinStarField winEffect;
    public int spacing;
    int dealerY;
    int dealerX;
    public boolean paused;
    public boolean dirty;
    public int mode;
    public boolean focused;
    private int originY;
    private int originX;

    public CardGrid(GameScreen gScreen, Group group){
        g = gScreen;
        suitPicker = new SuitPicker(gScreen);
        root = new Group();
        group.addActor(root);
        for (int i = 0; i < 45; i++) {
            cards[i] = new CardSlot(gScreen);
        }
        cursor = 0;
        anchor = new Counters();
        winEffect = new WinStarField(gScreen,root);

        // The grid stays hidden until setVisibleCards(true), which every deal method calls.
        root.setVisible(false);
        // reset() calls winEffect.reset(), so it must run after winEffect is created. originX and
        // originY are still 0 here until storeOrigin is called.
        reset();

        paused = false;
        pageStart = 0;
    }

    // Show the last card of the visible page, fading it in from alpha 0.
    public void fadeInLast() {
        // Runs only when slot pageStart+7 is not face-up and its front image is still hidden, so a
        // repeat call starts no second fade.
        if (!cards[pageStart + 7].isFaceUp() && !cards[pageStart + 7].frontImage.isVisible()) {
            cards[pageStart + 7].frontImage.setColor(0.8f, 0.8f, 0.8f, 0f);
            cards[pageStart + 7].frontImage.setVisible(true);
            cards[pageStart + 7].frontImage.setY(0);
            cards[pageStart + 7].frontImage.setX(spacing * 7);
            cards[pageStart + 7].frontImage.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.75f));
        }
    }

    /**
     * Scans from slot 0 up to the first face-up slot and reports whether any scanned slot's
     * matchesTop() is true.
     */
    public boolean hasAnyActive(){
        boolean flag = false;
        int n=0;
        while (!cards[n].isFaceUp()) {
            if (cards[n].matchesTop()) {
                flag = true;
            }
            n++;
        }
        return flag;
    }

    /**
     * Returns the index of the first face-up slot, which is also the number of slots before it.
     */
    public int findFirstEmpty(){
        int n=0;
        while (!cards[n].isFaceUp()) {
            n++;
        }
        return n;
    }
    // Page scrolling: fade out the 8 visible cards at the
    // current pageStart, then fade in the 8 cards `pages` pages
    // further on. `grey` mutes the new cards.
    public void shiftPage(int pages, boolean grey) {
        // Clearing the old actions first lets the fade-out start from full opacity even if an
        // earlier fade is still running.
        for (int i = 0; i < 8; i++) {
            if (!cards[pageStart + i].isFaceUp()) {
                cards[pageStart + i].frontImage.clear();
                cards[pageStart + i].frontImage.setColor(1f, 1f, 1f, 1f);
                cards[pageStart + i].frontImage.addAction(Actions.sequence(Actions.fadeOut(0.75f), Actions.visible(false)));
            }
        }
        raiseFaces();
        // The page moves by whole pages, so a negative count pages backward; setCardsX and
        // setCardsY read pageStart and must run after this update.
        pageStart += pages * 8;
        setCardsX(anchor.x);
        setCardsY(anchor.y);
        for (int i=0;i<8;i++) {
            if (!cards[pageStart + i].isFaceUp()) {
                cards[pageStart + i].addTouchListener();
                cards[pageStart + i].frontImage.setVisible(true);
                if(!grey) {
                    cards[pageStart + i].frontImage.setColor(1f, 1f, 1f, 0f);
                } else {
                    cards[pageStart + i].frontImage.setColor(0.8f, 0.8f, 0.8f, 0f);
                }
                cards[pageStart + i].frontImage.addAction(Actions.fadeIn(0.75f));
            }
        }
    }

    // Clear all per-card state and move to cursor 0 / page 0.
    public void reset(){
        for (int i = 0; i < 45; i++) {
            cards[i].reset();
        }
        cursor = 0;
        pageStart = 0;
        dirty = false;
        focused = false;
        // Restores the origin saved by storeOrigin; before any storeOrigin call it is (0, 0).
        root.setOrigin(originX, originY);
        winEffect.reset();
    }

    public void clearFlags(){
        for (int i = 0; i < 45; i++) {
            // Unlike the scans that stop early, this checks all 45 slots.
            if(!cards[i].isFaceUp()){cards[i].pressed = false;cards[i].released=false;}
        }
    }

    public void dealCard(float d){
        cards[cursor].copyFrom(g.animator.obtain());

        // The card flies from the off-screen dealer point to the anchor, offset by cursor*spacing;
        // cursor+512 is passed through as given.
        cards[cursor].animateDeal(root, dealerX,dealerY, anchor.x,anchor.y, cursor*spacing, g.dragLimit, d, cursor+512);
        cards[cursor].addTouchListener();
        cursor++;
        setVisibleCards(true);
    }

    public void dealBackCard(float d){
        cards[cursor].copyFrom(g.animator.obtain());

        cards[cursor].placeCard(root,anchor.x,anchor.y,cursor*spacing,  cursor+512);
        cards[cursor].setBack(g.textures.atlas.findRegion("back"),root);
        cards[cursor].randomizeBack(cursor+512);
        setVisibleCards(true);
        cursor++;
    }

    public void dealFlipCard(float d){
        cards[cursor].copyFrom(g.animator.obtain());

        cards[cursor].placeCard(root,anchor.x,anchor.y,cursor*spacing,  cursor+512);
        cards[cursor].setBack(g.textures.atlas.findRegion("back"),root);
        cards[cursor].animateBack(root,dealerX,dealerY,anchor.x,anchor.y,cursor*spacing,g.dragLimit,d,cursor+512);
        setVisibleCards(true);
        cursor++;
    }

    /**
     * Resets slot n, then copies each following slot's position one index lower until a face-up
     * slot is reached. Example: removing 2 when slots 0–4 are filled and 5 is face-up copies 3
     * into 2 and 4 into 3, and cursor goes from 5 to 4.
     */
    public void removeCard(int n){
        boolean flag = false;
        cards[n].reset();
        while (!flag) {
            if (!cards[n + 1].isFaceUp()) {
                cards[n].copyPositionFrom(cards[n + 1],root,0, 0,false);
                if(g.layoutManager.layoutMode == 2){
                    cards[n].addTouchListener();
                }
                n++;
            } else {
                flag = true;
            }
        }
        cursor--;
    }

    public void focusTop(){
        float pan;
        int n = (int) (root.getX()+g.cardWidth/2);
        // Both branches equal n - screenWidth/2; dividing by half the width gives a pan from -1 at
        // the left edge to 1 at the right. Example: screenWidth 800 and n 600 give x 200 and pan
        // 0.5.
        int x = n < g.screenWidth / 2 ? -(g.screenWidth / 2 - n) : (n - g.screenWidth / 2);
        pan = (float) x / (g.screenWidth / 2);
        long soundId = g.textures.play("focusup");
        g.textures.setPan("focusup",soundId,pan);
        focused = true;
        // Springs the root back from the 0.7 scale set by scaleDown.
        root.addAction(Actions.scaleTo(1,1,0.4f, Interpolation.elasticOut));
    }

    public long computeScore(){
        long sum = 0;
        for (int i = 0; !cards[i].isFaceUp(); i++) {
            int n = cards[i].value;
            long score;
            // The crazy-card check runs first, so that value scores 50 even when it is above 8.
            // Example: value 3 scores 4 and value 10 scores 10.
            if(n == g.crazyCardValue){score = 50;}else if (n>8){score = 10;}else{score = n+1;}
            sum += score;
        }
        return sum;
    }

    public boolean hasAnyFlagged() {
        boolean flag = false;
        int n=0;
        while (!cards[n].isFaceUp()) {
            if (cards[n].matchesTop()) {
                flag = true;
            }
            n++;
        }
        return flag;
    }

    /**
     * Finds the first face-up slot on the page and returns its position minus one. Example: the
     * first face-up slot at page position 3 gives 2. If the page has none and cursor%8 is 7 inside
     * the page, it returns 7; otherwise it returns 99.
     */
    public int findHoveredIndex(){
        int dist = 99;
        for (int i=0;i<8;i++) {
            if (cards[pageStart + i].isFaceUp() && dist == 99) {
                dist=i;
            }
        }
        if(cursor > pageStart && cursor < pageStart + 8 && dist == 99){
            if(cursor % 8 == 7 ) dist = 8;
        }
        if(dist != 99) dist--;
        return dist;
    }

    /**
     * True if any slot before the first face-up one, or the root itself, still has a queued
     * scene2d action.
     */
    public boolean isAnimating(){
        boolean flag = false;
        for (int i = 0; !cards[i].isFaceUp(); i++) {
            if(cards[i].frontImage != null && cards[i].frontImage.getActions().size != 0) flag = true;
            if(cards[i].backImage != null && cards[i].backImage.getActions().size !=0 ) flag = true;
        }
        if(root.getActions().size != 0 ) flag = true;
        return flag;
    }

    public void layoutCards(){
        int max = 8;
        if(g.layoutManager.layoutMode != 2){
            if(findFirstEmpty()>8) {
                // Squeezes the row so more than eight cards fit in the width of eight. Example:
                // cardSpacingY 60 with 12 cards gives 60*8/12 = 40, using integer division.
                spacing = g.cardSpacingY * 8 / findFirstEmpty();
            }else{
                spacing = g.cardSpacingY;
            }
        }else{
            fadeInLast();
        }
        // Mode 2 moves only the eight page slots; any other mode moves up to 45 slots starting at
        // pageStart.
        if(mode==2) { raiseFaces();}else{raiseDetails(); max = 45;}
        for (int i = 0; i < max; i++) {
            if (!cards[i + pageStart].isFaceUp()) {
                if(cards[i+pageStart].frontImage!=null) cards[i + pageStart].frontImage.addAction(Actions.moveTo(spacing * i, 0, 0.25f));
            }
        }
        for (int i = 0; i < max; i++) {
            if (!cards[i + pageStart].isFaceUp()) {
                if(cards[i+pageStart].backImage!=null) cards[i + pageStart].backImage.addAction(Actions.moveTo(spacing * i, 0, 0.25f));
            }
        }
    }

    public void scaleDown() {
        root.setScale(0.7f,0.7f);
    }

    public void raiseDetails() {
        for (int i = 0; i < 45; i++) {
            if (!cards[i].isFaceUp()){
                // Back images get z-index i+57, so every back stays above every face image, which
                // raiseFaces sets to i+5.
                if (cards[i].backImage != null) cards[i].backImage.setZIndex(i+5+52);
            }
        }
    }

    public void tintGrey() {
        if(mode != 2) {
            for (int i = 0; !cards[i].isFaceUp(); i++) {
                if (cards[i].frontImage != null) cards[i].frontImage.setColor(0.8f, 0.8f, 0.8f, 1f);
                if (cards[i].backImage != null) cards[i].backImage.setColor(0.8f, 0.8f, 0.8f, 1f);
            }
        }else{
            // In mode 2 only the current page is tinted; the face-up test comes before the page
            // bound, so the loop also stops at the first face-up slot.
            for (int i = pageStart; !cards[i].isFaceUp() && i<pageStart+8; i++) {
                if (cards[i].frontImage != null) cards[i].frontImage.setColor(0.8f, 0.8f, 0.8f, 1f);
                if (cards[i].backImage != null) cards[i].backImage.setColor(0.8f, 0.8f, 0.8f, 1f);
            }
        }
    }

    public void raiseFaces() {
        for (int i = 0; i < 45; i++) {
            if (!cards[i].isFaceUp()){
                if (cards[i].frontImage != null) cards[i].frontImage.setZIndex(i+5);
            }
        }
    }

    public void untint(){
        if(mode!=2) {
            for (int i = 0; !cards[i].isFaceUp(); i++) {
                if (cards[i].frontImage != null) cards[i].frontImage.setColor(1f, 1f, 1f, 1f);
                if (cards[i].backImage != null) cards[i].backImage.setColor(1f, 1f, 1f, 1f);
            }
        }else{
            for (int i = pageStart; !cards[i].isFaceUp() && i<pageStart+8; i++) {
                if (cards[i].frontImage != null) cards[i].frontImage.setColor(1f, 1f, 1f, 1f);
                if (cards[i].backImage != null) cards[i].backImage.setColor(1f, 1f, 1f, 1f);
            }
        }

    }

    public void setAnchor(int x, int y){
        anchor.x = x;
        anchor.y = y;

        // Integer division happens first: screenWidth 900 gives 300*5 = 1500, beyond the right
        // edge; dealerY is one card height above the screen height.
        dealerX = g.screenWidth/3*5-g.cardWidth/2;
        dealerY = g.screenHeight+g.cardHeight;
    }

    public void setOrigin(int x, int y){
        root.setOrigin(x,y);
    }

    /**
     * Use this rather than setOrigin when the origin must survive reset().
     */
    public void storeOrigin(int x, int y){
        originX = x;
        originY = y;
        setOrigin(x,y);
    }

    public void setVisibleCards(boolean flag){
        root.setVisible(flag);
        // When showing the grid outside mode 9, every slot's face is hidden first, so the loop
        // below leaves only the current page visible.
        if(flag && mode != 9) {
            for (int i = 0; i < 45; i++) {
                if (!cards[i].isFaceUp()) {
                    cards[i].showFace(false);
                }
            }
        }
        for(int i=0;i<8;i++){
            if(!cards[pageStart+i].isFaceUp())cards[pageStart+i].showFace(flag);
        }
        // Hiding the grid also clears the win effect.
        if(!flag) winEffect.reset();
    }

    // Moves the root to offsetX and lays out the visible cards at spacing intervals.
    public void setCardsX(int offsetX) {
        root.setX(offsetX);
        for (int i = 0; i < 8; i++) {
            // Mode 9 always lays out slots 0–7, ignoring pageStart.
            int z = mode!=9 ? pageStart + i:i;
            if (!cards[z].isFaceUp()) {
                cards[z].frontImage.setX(spacing * i);
                if (cards[z].backImage != null) cards[z].backImage.setX(spacing * i);
            }
        }
    }

    // Moves the root to offsetY and places the visible cards at local y=0.
    public void setCardsY(int offsetY) {
        root.setY(offsetY);
        for (int i = 0; i < 8; i++) {
            int z = mode!=9 ? pageStart + i:i;
            // The z-order pass runs on every iteration of the loop, before the y position of each
            // slot is set.
            if(mode != 9) {
                if(mode == 2) {
                    raiseFaces();
                }else{
                    raiseDetails();
                }
            }
            if (!cards[z].isFaceUp()) {
                if(cards[z].frontImage!=null)cards[z].frontImage.setY(0);
                if (cards[z].backImage != null) cards[z].backImage.setY(0);
            }
        }
    }

}
