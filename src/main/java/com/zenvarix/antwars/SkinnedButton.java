/*
 * TextButton that can own a skin loaded from uiskin.json, giving the button a style object of its
 * own to change. The font constructor loads one skin only for the superclass, disposes it, then
 * keeps a second skin whose default style takes the given font in white. disposeSkin frees that
 * skin once, and remove calls it; buttons built from a style never own a skin.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class SkinnedButton extends TextButton{
    /**
     * Position tag that listeners read back, as ToggleButtonGroup's does, to know which button was
     * clicked.
     */
    private int index;
    Skin ownSkin;

    public SkinnedButton(String text, TextButtonStyle style) {
        super(text, style);
    }

    public SkinnedButton(String text, BitmapFont font) {
        super(text, new Skin(Gdx.files.internal("skin" + Utils.fileSeparator + "uiskin.json")));
        getSkin().dispose();
        ownSkin = new Skin(Gdx.files.internal("skin" + Utils.fileSeparator + "uiskin.json"));
        TextButtonStyle style = ownSkin.get(TextButtonStyle.class);
        style.font = font;
        style.fontColor = Color.WHITE;
        setStyle(style);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index){
        this.index = index;
    }

    public void disposeSkin(){
        if(ownSkin != null){
            ownSkin.dispose();
            ownSkin = null;
        }
    }

    @Override
    public boolean remove(){
        disposeSkin();
        return super.remove();
    }
}
