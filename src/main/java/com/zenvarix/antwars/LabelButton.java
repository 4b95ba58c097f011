/*
 * A clickable text box: a Table with a white background around a wrapping label with a black
 * background, inset by one pixel. A press turns the label background blue. The release restores
 * black and calls onAction while actions are enabled. The three solid textures are made on demand
 * by ensureTextures, freed together with the touch listeners by clear() or remove(), and remade by
 * setLabelText.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class LabelButton extends Table {
    private int index;
    /**
     * When false, presses still change color but the release skips onAction.
     */
    private boolean actionEnabled = true;
    Texture normalTexture;
    Texture pressedTexture;
    Texture backgroundTexture;
    Label label;

    public void onClick() {

    }
    public LabelButton(BitmapFont font) {
        ensureTextures();

        Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
        style.background = new SpriteDrawable(new Sprite(normalTexture));
        label = new Label("", style);
        label.setWrap(true);
        // The 1-pixel pad lets the white table background show as a border around the black label.
        add(label).fill().expand().pad(1);

        addListener(new InputListener() {
            // Returning true from touchDown is what makes scene2d deliver the matching touchUp to
            // this listener.
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.handle();
                if (pressedTexture != null) {
                    label.getStyle().background = new SpriteDrawable(new Sprite(pressedTexture));
                }
                return true;
            }

            // Runs on the release that follows any press, wherever the pointer ends up.
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                event.handle();
                if (normalTexture != null) {
                    label.getStyle().background = new SpriteDrawable(new Sprite(normalTexture));
                }
                if (actionEnabled) {
                    onAction();
                }
            }
        });
    }

    /**
     * Each texture is created only when its field is null, so a partial disposal rebuilds only
     * what is missing. Recreating the white texture also sets it as the table background again.
     */
    private void ensureTextures() {
        if (backgroundTexture == null) {
            Pixmap pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
            pixmap.setColor(1, 1, 1, 1);
            pixmap.fillRectangle(0, 0, 32, 32);
            backgroundTexture = new Texture(pixmap);
            pixmap.dispose();
            setBackground(new SpriteDrawable(new Sprite(backgroundTexture)));
        }
        if (normalTexture == null) {
            Pixmap pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
            pixmap.setColor(0, 0, 0, 1);
            pixmap.fillRectangle(0, 0, 32, 32);
            normalTexture = new Texture(pixmap);
            pixmap.dispose();
        }
        if (pressedTexture == null) {
            Pixmap pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
            pixmap.setColor(0, 0, 1, 1);
            pixmap.fillRectangle(0, 0, 32, 32);
            pressedTexture = new Texture(pixmap);
            pixmap.dispose();
        }
    }

    protected void onAction() {
        // Override in subclass
    }

    public void setLabelText(CharSequence text) {
        if (label != null) {
            label.setText(text);
            // Recreates textures disposed by clear() or remove() and points the label style at the
            // normal one again.
            ensureTextures();
            label.getStyle().background = new SpriteDrawable(new Sprite(normalTexture));
        }
    }

    public void setActionEnabled(boolean enabled) {
        this.actionEnabled = enabled;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Removing the listeners stops the button from reacting to touches, and setLabelText does not
     * add them back.
     */
    public void disposeTextures() {
        clearListeners();
        if (normalTexture != null) {
            normalTexture.dispose();
            normalTexture = null;
        }
        if (backgroundTexture != null) {
            backgroundTexture.dispose();
            backgroundTexture = null;
        }
        if (pressedTexture != null) {
            pressedTexture.dispose();
            pressedTexture = null;
        }
    }

    @Override
    public boolean remove() {
        disposeTextures();
        return super.remove();
    }

    /**
     * super.clear() removes the child label as well, and then the listeners and textures are
     * released.
     */
    @Override
    public void clear() {
        super.clear();
        disposeTextures();
    }
}
