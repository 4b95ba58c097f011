/*
 * Shows one label as a black box with a thin white border: the table's background is a white 32x32
 * texture, and the label, padded by 1 pixel, has a black one. The panel creates both textures
 * itself and frees them whenever remove or clear is called on it.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class TextPanel extends Table {

    Texture whiteTexture;
    Texture blackTexture;

    Label label;

    public TextPanel(BitmapFont font) {
        Pixmap pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
        pixmap.setColor(1f, 1f, 1f, 1);
        pixmap.fillRectangle(0, 0, 32, 32);
        whiteTexture = new Texture(pixmap);
        pixmap.dispose();
        Sprite sprite = new Sprite(whiteTexture);
        SpriteDrawable draw = new SpriteDrawable(sprite);
        setBackground(draw);

        pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
        pixmap.setColor(0, 0, 0, 1);
        pixmap.fillRectangle(0, 0, 32, 32);
        blackTexture = new Texture(pixmap);
        pixmap.dispose();
        Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
        sprite = new Sprite(blackTexture);
        draw = new SpriteDrawable(sprite);
        style.background = draw;
        label = new Label("", style);
        // expand and fill stretch the black label over the whole cell, and the 1-pixel pad is what
        // leaves the white background visible as the border.
        add(label).expand().fill().pad(1);
    }

    public void setText(CharSequence text) {
        // label is null only before the constructor assigns it, so these checks cover calls that
        // arrive earlier than that.
        if (label != null)
            label.setText(text);
    }

    public void setWrap(boolean value) {
        if (label != null)
            label.setWrap(value);
    }

    /**
     * Tints the label rather than the table, so the white border keeps its color.
     */
    @Override
    public void setColor(Color color) {
        if (label != null)
            label.setColor(color);
    }

    public void disposeTextures() {
        // Each texture is nulled after disposal, so a second call, as when remove follows clear,
        // does nothing.
        if (blackTexture != null) {
            blackTexture.dispose();
            blackTexture = null;
        }
        if (whiteTexture != null) {
            whiteTexture.dispose();
            whiteTexture = null;
        }
    }

    @Override
    public boolean remove() {
        disposeTextures();
        return super.remove();
    }

    @Override
    public void clear() {
        // super.clear runs first so that the children, including the label, are removed before the
        // textures are freed.
        super.clear();
        disposeTextures();
    }
}
