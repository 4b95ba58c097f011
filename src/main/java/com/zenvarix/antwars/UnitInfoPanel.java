/*
 * Panel that shows one unit's portrait, stats and description over a blue background with a gray
 * inner area. Both backgrounds are solid-color textures made from 32 by 32 pixmaps that the panel
 * owns. clearAll empties the table and disposes those textures, and removal calls it. showUnit
 * fills the portrait, stat text and description from a UnitStats2, using localized label strings.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class UnitInfoPanel extends ClearableTable{
    private TextureRegion[] frames;
    private LocalizedStrings labels;

    private ClearableTable contentTable;
    private Image portrait;
    private Label nameLabel;
    private Label descLabel;

    //clearable
    private Texture contentTexture;
    /**
     * Both textures are created in the constructor and freed only in clearAll.
     */
    private Texture panelTexture;

    public UnitInfoPanel(AntWarsGame game, TextureRegion[] frames, BitmapFont font){
        this.frames = frames;
        labels = new LocalizedStrings(game);

        contentTable = new ClearableTable();
        // expand and fill let the inner table take all of the panel's space, leaving a 2-pixel
        // border where the blue background shows.
        add(contentTable).expand().fill().pad(2);

        Pixmap pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
        pixmap.setColor(0.1f,0.1f,0.8f,1f);
        pixmap.fillRectangle(0,0,32,32);
        panelTexture = new Texture(pixmap);
        // The Texture keeps its own copy of the pixels, so the pixmap can be disposed right away.
        pixmap.dispose();
        setBackground(new SpriteDrawable(new Sprite(panelTexture)));

        portrait = new Image();
        contentTable.add(portrait);

        // This label carries the name and all the stats; wrapping needs the fixed 180 width set on
        // its cell.
        nameLabel = new Label("", new Label.LabelStyle(font, Color.WHITE));
        nameLabel.setWrap(true);
        contentTable.add(nameLabel).width(180).pad(5);
        contentTable.row();

        descLabel = new Label("", new Label.LabelStyle(font, Color.WHITE));
        descLabel.setWrap(true);
        // Second row: the description spans both columns, under the portrait and the stats, at 300
        // wide and left-aligned.
        contentTable.add(descLabel).colspan(2).width(300).pad(5).left();

        Pixmap grayPixmap = new Pixmap(32,32, Pixmap.Format.RGBA8888);
        grayPixmap.setColor(0.5f,0.5f,0.5f,1f);
        grayPixmap.fillRectangle(0,0,32,32);
        contentTexture = new Texture(grayPixmap);
        grayPixmap.dispose();
        contentTable.setBackground(new SpriteDrawable(new Sprite(contentTexture)));
    }

    public void showUnit(UnitStats2 unit){
        // The portrait frame is chosen by kind, so frames must have more entries than the highest
        // kind.
        portrait.setDrawable(new SpriteDrawable(new Sprite(frames[unit.getKind()])));
        // The text runs: name, a blank line, the attack, move and health lines, a blank line,
        // production time with the seconds suffix, then cost. Each stat line is label, colon,
        // space, value.
        nameLabel.setText(
            unit.getName() + "\n\n"+
            labels.atk + labels.colon + " " + String.valueOf(unit.getDamage()) + "\n" +
            labels.mov + labels.colon + " " + String.valueOf(unit.getSpeed()) + "\n" +
            labels.hp + labels.colon + " " + String.valueOf(unit.getMaxHealth()) + "\n\n" +
            labels.productionTime + labels.colon + " " + String.valueOf(unit.getProductionTime()) + labels.second + "\n"+
            labels.productionCost + labels.colon + " " + String.valueOf(unit.getProductionCost())
        );

        descLabel.setText(unit.getDescription());
    }

    @Override
    public boolean remove(){
        // clearAll runs here and again through ClearableTable.remove, which calls this override;
        // on the second pass the null checks leave only the clear.
        clearAll();
        return super.remove();
    }

    @Override
    public void clearAll(){
        // Removing children does not free the textures, so they are disposed explicitly and set to
        // null.
        clear();

        if(contentTexture!=null){contentTexture.dispose();contentTexture=null;}
        if(panelTexture!=null){panelTexture.dispose();panelTexture=null;}
    }
}
