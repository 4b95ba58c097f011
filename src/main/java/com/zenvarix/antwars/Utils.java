/*
 * Static helpers shared by the game: building the extra glyph sets for fonts, an orientation
 * check, and splitting sprite sheets into frame animations.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Utils {

    static final String fileSeparator = System.getProperty("file.separator");

    /**
     * Always 480, the smaller of the two constants.
     */
    public static final int shortSide = Math.min(480, 800);
    public static final Color green = Color.GREEN;
    public static final Color blue = Color.BLUE;

    /**
     * Returns the characters of chars that base lacks, each once and in first-seen order; for
     * example, base abc with chars xaxy gives xy, and a null chars gives an empty string.
     */
    static String removeChars(String base, String chars) {
        String result = "";
        if (chars == null) return "";
        int l = chars.length();
        for (int i = 0; i < l; i++) {
            if (base.indexOf(chars.charAt(i)) == -1) {
                if (result.indexOf(chars.charAt(i)) == -1) {
                    result += chars.charAt(i);
                }
            }
        }
        return result;
    }

    static boolean isPortrait() {
        // A square screen counts as landscape, since only a strictly smaller width returns true.
        return Gdx.graphics.getWidth() < Gdx.graphics.getHeight();
    }

    /**
     * Cell size is the sheet size divided by cols and rows with integer division, so leftover
     * pixels at the right and bottom are in no frame. Frames are taken row by row, left to right,
     * and each lasts duration seconds.
     */
    static Animation createAnimation(Texture tileSheet, int cols, int rows, float duration) {
        TextureRegion[][] tmp = TextureRegion.split(tileSheet,
                tileSheet.getWidth() / cols,
                tileSheet.getHeight() / rows);
        TextureRegion[] frames = new TextureRegion[cols * rows];
        int index = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                frames[index++] = tmp[i][j];
            }
        }
        return new Animation(duration, frames);
    }

    static Animation createAnimation(TextureRegion tileSheet, int cols, int rows, float duration) {
        TextureRegion[][] tmp = tileSheet.split(tileSheet.getRegionWidth() / cols, tileSheet.getRegionHeight() / rows);
        TextureRegion[] frames = new TextureRegion[cols * rows];
        int index = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                frames[index++] = tmp[i][j];
            }
        }
        return new Animation(duration, frames);
    }
}
