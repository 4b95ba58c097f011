/*
 * Lays out a column or row of ToggleButtons with one highlighted at a time, and an animated cursor
 * that select places over a chosen button. A click highlights the button's slot and passes it to
 * the onButtonClicked hook, which subclasses override. select locks every button against touch and
 * stores two callbacks until deselect removes the cursor, unlocks the buttons and drops the
 * callbacks. rebuild and refill replace each button with a new one that has the same text and
 * font, stacked vertically or in one row.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class CursorButtonGroup extends Table {
    /**
     * The cursor sheet is cut into 4 columns by 1 row, giving four animation frames.
     */
    final int frameCols = 4, frameRows = 1;
    ToggleButton[] buttons;
    Actor cursor;
    /**
     * Set by select and cleared by deselect.
     */
    Callback2 fromTarget, toTarget;

    public CursorButtonGroup(BitmapFont font, boolean wrap, TextureRegion cursorRegion, String... texts) {
        super();
        final int size = texts.length;
        buttons = new ToggleButton[size];

        for (int i = 0; i < size; i++) {
            buttons[i] = new ToggleButton(texts[i], font);
            buttons[i].setSlot(i);
            // Slot i ties the button back to its array index, so the click listener can find it
            // from the event actor.
            add(buttons[i]).minSize(64);

            // This listener is added after ToggleButton's own toggle listener, so it runs second
            // and highlight overrides whatever toggle() did, leaving only the clicked button
            // toggled.
            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y){
                    ToggleButton actor = (ToggleButton)event.getListenerActor();
                    highlight(actor.getSlot());

                    onButtonClicked(actor.getSlot());
                }
            });

            // With wrap, each button ends its own row and the buttons form a vertical column;
            // without it, all buttons share one row.
            if (wrap) {
                row();
            }
        }

        // Starts with the first button toggled; with no texts, highlight finds no slot 0 and
        // toggles nothing.
        highlight(0);

        // Each frame lasts 0.2 seconds, so the four-frame loop repeats every 0.8 seconds.
        final Animation cursorAnim = Utils.createAnimation(cursorRegion, frameCols, frameRows, 0.2f);
        // The cursor is not added to the table here; it only appears once select attaches it.
        cursor = new Actor() {
            TextureRegion frame;
            Color color;
            float time;
            @Override
            public void act(float delta){
                time += delta;
            }

            @Override
            public void draw(Batch batch, float parentAlpha){
                // Tints the batch with the actor's own color, then draws the current looping frame
                // stretched to the actor's bounds.
                color = getColor();
                batch.setColor(color.r,color.g,color.b,color.a);

                frame = (TextureRegion) cursorAnim.getKeyFrame(time, true);
                batch.draw(frame, getX(), getY(), getWidth(), getHeight());
            }
        };
    }

    /**
     * Buttons are recreated rather than re-added. Each old button's text and font are read before
     * its skin is disposed, and the new buttons start untoggled because highlight is not
     * reapplied. row() after each button makes the layout vertical.
     */
    public void rebuild(){
        clear();
        for(int i = 0, size = buttons.length; i < size; i++){
            String text = buttons[i].getText().toString();
            BitmapFont font = buttons[i].getStyle().font;

            buttons[i].disposeSkin();
            buttons[i] = null;
            buttons[i] = new ToggleButton(text, font);
            buttons[i].setSlot(i);
            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    ToggleButton actor = (ToggleButton)event.getListenerActor();
                    highlight(actor.getSlot());

                    onButtonClicked(actor.getSlot());
                }
            });
            add(buttons[i]).pad(1).fill().minSize(64);
            row();
        }
    }

    /**
     * Recreates the buttons the same way as rebuild, but without row(), so they all sit in one
     * horizontal row.
     */
    public void refill(){
        clear();
        for(int i = 0, size = buttons.length; i < size; i++){
            String text = buttons[i].getText().toString();
            BitmapFont font = buttons[i].getStyle().font;

            buttons[i].disposeSkin();
            buttons[i] = null;
            buttons[i] = new ToggleButton(text, font);
            buttons[i].setSlot(i);
            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    ToggleButton actor = (ToggleButton)event.getListenerActor();
                    highlight(actor.getSlot());

                    onButtonClicked(actor.getSlot());
                }
            });
            add(buttons[i]).pad(1).fill().minSize(64);
        }
    }

    public void select(int i, Callback2 from, Callback2 to) {
        fromTarget = from;
        toTarget = to;

        if(buttons == null)return;

        int size = buttons.length;
        for(int x = 0; x < size; x++) {
            // Touch is turned off for every button even when i is out of range, so deselect is
            // needed to make them clickable again.
            buttons[x].setTouchable(Touchable.disabled);
        }

        if(i < 0 || size <= i)return;//defensive check
        cursor.remove();
        // Places a 48 by 48 cursor centered on the button, with its top edge at the button's
        // bottom. For example, a button at x 100 with width 64 gives cursor x 100 + 32 - 24 = 108.
        cursor.setBounds(buttons[i].getX() + (buttons[i].getWidth() / 2) - 24, buttons[i].getY() - 48, 48, 48);
        // Adding the cursor after removing it puts it last among the children, so it draws above
        // the buttons.
        addActor(cursor);
    }

    public void deselect(){
        cursor.remove();
        for(int i = 0, size = buttons.length; i < size; i++) {
            buttons[i].setTouchable(Touchable.enabled);
        }
        fromTarget = null;
        toTarget = null;
    }

    /**
     * Untoggles every button, then toggles slot i; an index at or past the end leaves none
     * toggled.
     */
    public void highlight(int i) {
        if(buttons == null)return;

        int size = buttons.length;
        for(int x = 0; x < size; x++) {
            if(buttons[x] != null)buttons[x].setToggled(false);
        }

        if(buttons.length <= i || buttons[i] == null)return;
        buttons[i].setToggled(true);
    }

    public void clearButtons(){
        clear();
    }

    @Override
    public boolean remove(){
        clearButtons();
        return super.remove();
    }

    /**
     * Hook that receives the clicked slot after it is highlighted; it is empty here, so subclasses
     * choose the action.
     */
    protected void onButtonClicked(int button){
    }
}
