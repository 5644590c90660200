package app.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/*
Handles interaction and animation of on-screen card objects.
 */

public class CardView {
    public float uvBottom;
    public float uvTop;
    public float uvLeft;
    public float uvRight;
    public float altLeft;
    public float altTop;
    public float altRight;
    public float altBottom;
    private float tintLevel;
    private float scaleX;
    private float scaleY;
    public Group parent;
    public Group group;
    public Image face;
    public TextLabel label;
    public Image hover;
    private boolean highlighted;
    private Cursor controller;
    public int padY;
    public boolean pressed = false;
    public boolean released = false;
    public boolean tintEnabled = true;
    public boolean scaleEnabled = true;
    public boolean interactive=true;

    public CardView(com.badlogic.gdx.graphics.g2d.l_2 faceRegion, String labelText, com.badlogic.gdx.graphics.g2d.k_2 labelFont, com.badlogic.gdx.graphics.g2d.l_2 hoverRegion, Group gParent, Cursor Controller) {
        parent = gParent;
        parent.addActor(group = new Group());
        face = new Image(faceRegion); // Card face
        face.setVisible(false);
        group.addActor(face);

        label = new TextLabel(labelText,labelFont,group);
        label.setSpacing(-0.015f);
        label.setVisible(false);

        hover = new Image(hoverRegion); // The full-size shape for detecting the touch
        hover.setVisible(false);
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
        controller = Controller;
        highlighted = false;
        group.setX(0);
        group.setY(0);

    }

    private boolean handleTouch(){
        // Cursor path, only while the controller is armed. A press over the hover disarms it and
        // reports one click; merely hovering highlights; moving off clears the highlight only
        // while the hover is shown.
        if(controller != null && controller.armed) {
            if (controller.hitsImage(hover)) {
                if(controller.pressed){
                    clearHighlight();
                    controller.pressed = false;
                    controller.armed = false;
                    return true;
                }
                if(!highlighted) {
                    applyHighlight();
                }

            }else{
                if(highlighted)if(hover.isVisible())clearHighlight();
            }
        }
        return false;
    }

    private void applyHighlight(){
        if (tintEnabled) {
            face.setColor(tintLevel, tintLevel, tintLevel, 1f);
            label.setUv(uvLeft*tintLevel, uvTop*tintLevel, uvRight*tintLevel, uvBottom);
            label.setAltUv(altLeft*tintLevel, altTop*tintLevel, altRight*tintLevel, altBottom);
        }
        if(scaleEnabled) {
            // Scales about the hover's centre so the card shrinks in place; the origin is
            // recomputed each time because the hover may have moved.
            group.setOrigin(hover.getX() + hover.getWidth() / 2, hover.getY() + hover.getHeight() / 2);
            group.setScale(scaleX, scaleY);
        }
        highlighted = true;
    }
    private void clearHighlight(){
        if (tintEnabled) {
            face.setColor(1f, 1f, 1f, 1f);
            label.setUv(uvLeft, uvTop, uvRight, uvBottom);
            label.setAltUv(altLeft, altTop, altRight, altBottom);
        }
        if(scaleEnabled) {
            group.setOrigin(hover.getX() + hover.getWidth() / 2, hover.getY() + hover.getHeight() / 2);
            group.setScale(1, 1);
        }
        highlighted = false;
    }

    public void addTouchListener() {
        hover.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(interactive) {
                    pressed = true;
                    // No highlight while a release from an earlier tap is still waiting for
                    // isClicked.
                    if (!released) {
                        applyHighlight();
                    }
                }else{
                    // A non-interactive card drops any half-finished press.
                    pressed = false;
                    released = false;
                }
                // Returning true claims the touch so scene2d delivers the matching touchUp here,
                // even when not interactive.
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(interactive) {
                    released = true;
                    if (pressed) {
                        clearHighlight();
                    }
                }else{
                    released = false;
                    pressed = false;
                }
            }
        });
    }

    public int getPixelHeight() {
        return (int) face.getHeight();
    }
    public int getPixelWidth() {
        return (int) face.getWidth();
    }
    public void setUv(float left, float top, float right, float bottom) {
        this.uvLeft = left;
        this.uvTop = top;
        this.uvRight = right;
        this.uvBottom = bottom;
        label.setUv(left, top, right, bottom);
    }

    public void setTintLevel(float tintLevel) {
        this.tintLevel = tintLevel;
    }

    public void setScale(float scaleX, float scaleY){
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setLabelText(String text, com.badlogic.gdx.graphics.g2d.k_2 font) {
        label.setText(text, font, group);
    }

    public void layoutX(int x){
        setFaceX(x);
        // Right-aligns the label at 90% of the face width: face at 20 with width 100 and label
        // width 30 puts it at 80.
        label.setX((int)face.getX()+face.getWidth()*0.9f-label.getWidth());

    }
    public void setLabelUv(float left, float top, float right, float bottom) {
        this.altLeft = left;
        this.altTop = top;
        this.altRight = right;
        this.altBottom = bottom;
        label.setAltUv(left, top, right, bottom);
    }

    public void setHoverText(String text, com.badlogic.gdx.graphics.g2d.k_2 font) {
        label.setText(text,font, group);
    }

    public void setShown(boolean flag){
        face.setVisible(flag);
        label.setVisible(flag);
        hover.setVisible(flag);
    }

    public void setFaceX(int x){
        face.setX(x);
        // Centres the label horizontally on the face.
        label.setX((face.getWidth()-label.getWidth())/2+x);
        hover.setX(x);
    }

    public void setFaceY(int y){
        face.setY(y);
        // Centres the label vertically, then lowers it by padY.
        label.setY((face.getHeight()-label.getHeight())/2+y-padY);
        hover.setY(y);
    }

    public void setZ(int z){

        face.setZIndex(z);
        label.setZIndex(z+1);
        // The hover goes above the label by a margin that grows with label length: z 10 with text
        // "10" gives 18.
        hover.setZIndex(z+1+label.getText().length()*3+1);
    }

    public boolean isClicked(){
        // A full touch pair counts once; both flags are cleared so it is not reported again.
        if(pressed && released){
            pressed = false;
            released = false;
            return true;
        }
        // The cursor path is checked only while the hover is shown.
        if(hover.isVisible()) return handleTouch();
        return false;
    }
}
