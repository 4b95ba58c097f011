/*
 * TextButton with an on/off state shown by its font color: blue when toggled, light gray
 * otherwise. Each click first calls onSelected if the button was already on, then flips the state,
 * so clicking a selected button fires the hook and turns it off.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ToggleButton extends SkinnedButton{
    private boolean toggled;
    private int slot;

    public ToggleButton(String text, BitmapFont font){
        super(text, font);
        toggled = false;
        updateColor();

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                if(toggled){
                    onSelected();
                }
                toggle();
            }
        });
    }

    public void setToggled(boolean toggled){
        this.toggled = toggled;
        updateColor();
    }

    public void setSlot(int slot){
        this.slot = slot;
    }

    public int getSlot(){
        return slot;
    }

    public void toggle(){
        toggled = !toggled;
        updateColor();
    }

    /**
     * Changes this button's own style, which comes from the skin SkinnedButton loads for it, so
     * other buttons keep their colors.
     */
    public void updateColor(){
        if(toggled){
            getStyle().fontColor = new Color(0f,0f,1f,1f);
        }else{
            getStyle().fontColor = new Color(0.7f,0.7f,0.7f,1f);
        }
    }

    protected void onSelected(){};
}
