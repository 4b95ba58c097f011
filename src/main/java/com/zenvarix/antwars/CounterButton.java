/*
 * Stacks an image button, a question-mark help marker in the top-right corner and a count label at
 * the bottom into one widget. Clicks on the image button call onMainClick and clicks on the marker
 * call onHelpClick, both empty here for subclasses to override. setName and addListener are
 * redirected to the inner image button, so outside names and listeners apply to it rather than to
 * the stack.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class CounterButton extends Stack {

    ImageButton button;
    Label helpLabel;
    Label countLabel;
    private int index;

    public CounterButton(Drawable upRegion, Drawable downRegion, BitmapFont helpFont, BitmapFont countFont) {
        button = new ImageButton(upRegion, downRegion);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onMainClick();
            }
        });
        add(button);

        ClearableTable rightTable = new ClearableTable();
        // childrenOnly lets taps on the overlay table's empty area pass through to the button
        // beneath, while its children can still be hit.
        rightTable.setTouchable(Touchable.childrenOnly);
        add(rightTable);

        ClearableTable questionTable = new ClearableTable();
        // The marker's table takes the click rather than the label, so the 4-pixel padding around
        // the question mark is part of the tap area.
        questionTable.setTouchable(Touchable.enabled);
        questionTable.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                onHelpClick();
            }
        });
        rightTable.add(questionTable).right().top().expand();

        Label.LabelStyle style = new Label.LabelStyle(helpFont, Color.WHITE);
        helpLabel = new Label("?", style);
        questionTable.add(helpLabel).pad(4);

        rightTable.row();
        style = new Label.LabelStyle(countFont, Color.WHITE);
        countLabel = new Label("1", style);
        // Disabled so that taps on the count fall through to the button.
        countLabel.setTouchable(Touchable.disabled);
        rightTable.add(countLabel).center().bottom().expand();
    }

    public void setLabel(String text) {
        countLabel.setText(text);
    }

    @Override
    public void setName(String name) {
        button.setName(name);
    }

    @Override
    public boolean addListener(EventListener listener) {
        return button.addListener(listener);
    }

    /**
     * Stored only for callers; nothing in this class reads it.
     */
    public void setIndex(int value) {
        index = value;
    }

    public int getIndex() {
        return index;
    }

    protected void onMainClick() {
    }

    protected void onHelpClick() {
    }
}
