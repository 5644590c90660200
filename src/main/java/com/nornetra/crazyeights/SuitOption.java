/*
 * Builds a tile whose face, label and transparent hover image share one group added to the given
 * parent, so setX and setY move them together and the highlight can scale the group as one. Taps
 * arrive either from the scene2d listener on hover, which records touchd and touchu, or by polling
 * the shared GameCursor in handleTouch, and the owner calls touched each frame to consume either.
 * applyHighlight and clearHighlight darken and shrink the tile, then restore it from the stored
 * colour fields. setScoreX and setScoreText let the label serve as a right-aligned number.
 */
package com.nornetra.crazyeights;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/*
A tappable text tile: a face image, a stroked label and a transparent hit image in one group.
 */

public class SuitOption {
    /**
     * Label colour kept by setColor; sr to sa hold the stroke colour kept by setStrokeColor.
     * clearHighlight restores both, and they stay 0 until set.
     */
    public float a;
    public float g;
    public float r;
    public float b;
    public float sr;
    public float sg;
    public float sb;
    public float sa;
    /**
     * Multiplier for the face and label colours while highlighted; 0.8 gives 80% brightness.
     */
    private float tintLevel;
    private float scaleX;
    private float scaleY;
    public Group parent;
    public Group group;
    public Image face;
    public StrokeLabel label;
    public Image hover;
    /**
     * Tracks the highlighted look, so handleTouch applies or clears it only when the state
     * changes.
     */
    private boolean highlighted;
    private GameCursor cursor;
    /**
     * Pixels by which setY lowers the label.
     */
    public int padY;
    public boolean touchd = false;
    public boolean touchu = false;
    public boolean docoloreffect = true;
    public boolean doscaleeffect = true;
    /**
     * When false, the listener cancels presses instead of recording them.
     */
    public boolean dotouch=true;

    public SuitOption(TextureRegion faceRegion, String labelText, TextureAtlas labelFont, TextureRegion hoverRegion, Group gParent, GameCursor mouse) {
        parent = gParent;
        parent.addActor(group = new Group());
        face = new Image(faceRegion); // Card face
        face.setVisible(false);
        group.addActor(face);

        label = new StrokeLabel(labelText,labelFont,group);
        // The small negative gap pulls the glyphs slightly closer.
        label.setAdjustX(-0.015f);
        label.setVisible(false);

        hover = new Image(hoverRegion); // The full-size shape for detecting the touch
        hover.setVisible(false);
        // The hover copies the face size only here; later resizing of the face is not carried
        // over.
        hover.setWidth(face.getWidth());
        hover.setHeight(face.getHeight());
        // Fully transparent so it draws nothing while still taking touches once shown; added last,
        // it sits above face and label.
        hover.setColor(0,0,0,0);
        group.addActor(hover);

        addTouchListener();
        padY = 0;
        // Defaults: the highlight shrinks the card to 95% and tints it to 0.8.
        setScale(0.95f,0.95f);
        setTintLevel(0.8f);
        cursor = mouse;
        highlighted = false;
        group.setX(0);
        group.setY(0);

    }

    private boolean handleTouch(){
        // Cursor path, only while the cursor is down. A release over the hover clears its flags and
        // reports one click; merely hovering highlights; moving off clears the highlight only
        // while the hover is shown.
        if(cursor != null && cursor.touchd) {
            if (cursor.isOver(hover)) {
                if(cursor.touchu){
                    clearHighlight();
                    cursor.touchu = false;
                    cursor.touchd = false;
                    return true;
                }
                if(!highlighted) {
                    applyHighlight();
                }

            }else{
                // Moving off the hover only undoes the look; no click is reported.
                if(highlighted)if(hover.isVisible())clearHighlight();
            }
        }
        return false;
    }

    private void applyHighlight(){
        if (docoloreffect) {
            // With a tintLevel of 0.8 and a label colour of (1, 0.5, 0, 1), the label becomes
            // (0.8, 0.4, 0, 1); alpha is left as it is.
            face.setColor(tintLevel, tintLevel, tintLevel, 1f);
            label.setColor(r*tintLevel, g*tintLevel, b*tintLevel, a);
            label.setStrokeColor(sr*tintLevel, sg*tintLevel, sb*tintLevel, sa);
        }
        if(doscaleeffect) {
            // Scales about the hover's centre so the card shrinks in place; the origin is
            // recomputed each time because the hover may have moved.
            group.setOrigin(hover.getX() + hover.getWidth() / 2, hover.getY() + hover.getHeight() / 2);
            group.setScale(scaleX, scaleY);
        }
        highlighted = true;
    }
    private void clearHighlight(){
        if (docoloreffect) {
            face.setColor(1f, 1f, 1f, 1f);
            label.setColor(r, g, b, a);
            label.setStrokeColor(sr, sg, sb, sa);
        }
        if(doscaleeffect) {
            group.setOrigin(hover.getX() + hover.getWidth() / 2, hover.getY() + hover.getHeight() / 2);
            group.setScale(1, 1);
        }
        highlighted = false;
    }

    public void addTouchListener() {
        hover.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(dotouch) {
                    touchd = true;
                    // No highlight while a release from an earlier tap is still waiting for
                    // touched.
                    if (!touchu) {
                        applyHighlight();
                    }
                }else{
                    // A non-interactive card drops any half-finished press.
                    touchd = false;
                    touchu = false;
                }
                // Returning true claims the touch so scene2d delivers the matching touchUp here,
                // even when not interactive.
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(dotouch) {
                    touchu = true;
                    // A release with no recorded down leaves the look unchanged.
                    if (touchd) {
                        clearHighlight();
                    }
                }else{
                    touchu = false;
                    touchd = false;
                }
            }
        });
    }

    /**
     * The sizes come from the face image only.
     */
    public int getHeight() {
        return (int) face.getHeight();
    }
    public int getWidth() {
        return (int) face.getWidth();
    }
    public void setColor(float red, float green, float blue, float alpha) {
        this.r = red;
        this.g = green;
        this.b = blue;
        this.a = alpha;
        label.setColor(red, green, blue, alpha);
    }

    public void setTintLevel(float tintLevel) {
        this.tintLevel = tintLevel;
    }

    public void setScale(float scaleX, float scaleY){
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Only the text changes and nothing here moves the label, so any alignment from an earlier
     * setScoreX or setX was based on the old width.
     */
    public void setScoreText(String text, TextureAtlas font) {
        label.setText(text, font, group);
    }

    public void setScoreX(int x){
        setX(x);
        // Right-aligns the label at 90% of the face width: face at 20 with width 100 and label
        // width 30 puts it at 80.
        label.setX((int)face.getX()+face.getWidth()*0.9f-label.getWidth());

    }
    public void setStrokeColor(float red, float green, float blue, float alpha) {
        this.sr = red;
        this.sg = green;
        this.sb = blue;
        this.sa = alpha;
        label.setStrokeColor(red, green, blue, alpha);
    }

    public void setText(String text, TextureAtlas font) {
        label.setText(text,font, group);
    }

    /**
     * Hover visibility also decides whether touched polls the cursor.
     */
    public void setVisible(boolean flag){
        face.setVisible(flag);
        label.setVisible(flag);
        hover.setVisible(flag);
    }

    public void setX(int x){
        face.setX(x);
        // Centres the label horizontally on the face.
        label.setX((face.getWidth()-label.getWidth())/2+x);
        hover.setX(x);
    }

    public void setY(int y){
        face.setY(y);
        // Centres the label vertically, then lowers it by padY.
        label.setY((face.getHeight()-label.getHeight())/2+y-padY);
        hover.setY(y);
    }

    public void setZIndex(int z){

        face.setZIndex(z);
        label.setZIndex(z+1);
        // The hover goes above the label by a margin that grows with label length: z 10 with text
        // "10" gives 18.
        hover.setZIndex(z+1+label.getText().length()*3+1);
    }

    public boolean touched(){
        // A full touch pair counts once; both flags are cleared so it is not reported again.
        if(touchd && touchu){
            touchd = false;
            touchu = false;
            return true;
        }
        // The cursor path is checked only while the hover is shown.
        if(hover.isVisible()) return handleTouch();
        return false;
    }
}
