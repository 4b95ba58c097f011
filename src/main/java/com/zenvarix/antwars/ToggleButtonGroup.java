/*
 * Stacks a set of text buttons in a table and reports clicks, by button index, to two overridable
 * hooks. Every button uses one of two styles built from separately loaded skins: white text when
 * enabled and gray when disabled, chosen per button by the enabled flags. rebuild lays the same
 * buttons out as a column, and refill puts them in a single row. Removing the group removes its
 * buttons and disposes both skins.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ToggleButtonGroup extends Table{
    /**
     * Value of selected before any multi-select click.
     */
    final int noSelection = -1;

    private Skin normalSkin;
    private TextButton.TextButtonStyle normalStyle;
    private Skin disabledSkin;
    private TextButton.TextButtonStyle disabledStyle;
    private SkinnedButton[] buttons;
    private boolean[] enabled;
    private float gap;
    private int selected;
    /**
     * Left false by the constructor, so as built every click goes to onSingleSelect.
     */
    private boolean multiSelect;

    public ToggleButtonGroup(String[] texts, BitmapFont font) {
        super();
        this.setTouchable(Touchable.enabled);
        gap = 2;
        selected = noSelection;
        multiSelect = false;

        //load skin
        normalSkin = new Skin(Gdx.files.internal("skin" + Utils.fileSeparator + "uiskin.json"));
        normalStyle = normalSkin.get(TextButton.TextButtonStyle.class);
        normalStyle.font = font;
        normalStyle.fontColor = Color.WHITE;
        // A second skin is loaded so that the disabled style is a separate object; changing its
        // color does not change the normal style.
        disabledSkin = new Skin(Gdx.files.internal("skin" + Utils.fileSeparator + "uiskin.json"));
        disabledStyle = disabledSkin.get(TextButton.TextButtonStyle.class);
        disabledStyle.font = font;
        disabledStyle.fontColor = Color.GRAY;

        final int size = texts.length;
        buttons = new SkinnedButton[size];
        enabled = new boolean[size];

        for (int i = 0; i < size; i++) {
            // These buttons use the style constructor, so they own no skin and removing them
            // disposes nothing.
            buttons[i] = new SkinnedButton(texts[i], normalStyle);
            enabled[i] = true;
            buttons[i].setIndex(i);
            // The index tag lets one listener shape serve every button.
            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y){
                    SkinnedButton actor = (SkinnedButton)event.getListenerActor();
                    int index = actor.getIndex();

                    // A multi-select click on the already selected index falls through to
                    // onSingleSelect.
                    if(multiSelect && selected != index){
                        onMultiSelect(index);
                        selected = index;
                    }else{
                        onSingleSelect(index);
                    }
                }
            });
            add(buttons[i]).pad(1).fill().minSize(64,64);
            row();
        }

        // All flags start true, so every button gets the normal style and accepts touch.
        applyStyles();
        // rebuild clears the cells added in the loop above and re-adds the same buttons in the
        // same column layout.
        rebuild();
    }

    public void rebuild(){
        clear();
        int size = buttons.length;
        for(int i = 0; i < size; i++){
            add(buttons[i]).pad(1).fill().minSize(64,64);
            row();
        }
    }

    public void refill(){
        clear();
        int size = buttons.length;
        for(int i = 0; i < size; i++){
            add(buttons[i]).pad(1).fill().minSize(64,64);
        }
    }

    private void applyStyles(){
        if(buttons == null) return;

        int size = buttons.length;
        for(int i = 0; i < size; i++){
            // Whole style objects are swapped rather than colors changed, so all enabled buttons
            // share normalStyle.
            if(enabled[i]){
                buttons[i].setTouchable(Touchable.enabled);
                buttons[i].setStyle(normalStyle);
            }else{
                buttons[i].setTouchable(Touchable.disabled);
                buttons[i].setStyle(disabledStyle);
            }
        }
    }

    /**
     * The buttons' styles come from these skins, so nothing should draw the buttons after this
     * runs.
     */
    public void releaseSkins(){
        int size = buttons.length;
        for(int i = 0; i < size; i++){
            buttons[i].clear();
            buttons[i].remove();
        }

        // Null checks let releaseSkins run again, as remove calls it, without disposing a skin
        // twice.
        if(normalSkin != null){
            normalSkin.dispose();
            normalSkin = null;
        }

        if(disabledSkin != null){
            disabledSkin.dispose();
            disabledSkin = null;
        }
    }

    @Override
    public boolean remove(){
        releaseSkins();
        return super.remove();
    }

    /**
     * Empty hooks that receive the clicked index; subclasses supply the behavior.
     */
    protected void onSingleSelect(int index){
    }

    protected void onMultiSelect(int index){
    }
}
