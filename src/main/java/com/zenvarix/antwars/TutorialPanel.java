/*
 * Walks the player through a numbered tutorial, one page per call to advance. Each call clears the
 * target table, resets the overlay and sidebar highlights, locks the skip button and shows the
 * current step's text. Most steps bump step at once, so the caller's next call shows the next
 * page; steps 2, 3, 7 and 8 leave it alone and give the overlay a callback that bumps step and
 * calls advance itself. At step 13 skip is unlocked and advance returns true, and since step stays
 * 13, every later call does the same.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class TutorialPanel {
    private Table table;
    private AntSpawnPanel overlay;
    private CursorButtonGroup sidebar;
    private SkinnedButton skipButton;
    private ScrollPane scroller;

    final int columns = 4;
    final int rows = 1;

    final float panelWidth = 300f;

    BitmapFont font;

    /**
     * The page advance shows next; only advance and its callback change it.
     */
    private int step;

    LocalizedStrings strings;

    Texture blankTexture;

    TextPanel stepLabel;

    TextureRegion arrowRegion;

    public TutorialPanel(AntWarsGame game, Table targetTable, AntSpawnPanel topLayer, CursorButtonGroup sidePanel, SkinnedButton skip, ScrollPane mainPanel, TextureRegion arrow, BitmapFont mainFont) {
        this.table = targetTable;
        this.overlay = topLayer;
        this.sidebar = sidePanel;
        this.skipButton = skip;
        this.scroller = mainPanel;
        this.font = mainFont;

        this.step = 0;

        this.strings = new LocalizedStrings(game);

        // A 32x32 opaque mid-grey texture; the pixmap can be freed right after, since the Texture
        // has uploaded its pixels by then.
        Pixmap blankPixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
        blankPixmap.setColor(0.5f, 0.5f, 0.5f, 1f);
        blankPixmap.fillRectangle(0, 0, 32, 32);
        this.blankTexture = new Texture(blankPixmap);
        blankPixmap.dispose();

        // One label reused by every page, with its text replaced at each step.
        this.stepLabel = new TextPanel(font);
        this.stepLabel.setWrap(true);

        this.arrowRegion = arrow;
    }

    public boolean advance() {
        // Given to the overlay on the steps that wait for the player; firing it moves on and
        // redraws straight away.
        final Callback2 method = new Callback2() {
            @Override
            public void trigger() {
                step++;
                advance();
            }
        };

        // True only at step 13, telling the caller the tutorial is done.
        boolean moveOn = false;
        // Every page starts clean: no table content, no highlights, and skip locked until the last
        // step.
        this.table.clear();
        this.overlay.clearSelection();
        this.sidebar.deselect();
        this.skipButton.setTouchable(Touchable.disabled);
        switch (step) {
            case 0:
                this.overlay.selectButton(-1, null, null);
                this.sidebar.select(-1, null, null);
                this.stepLabel.setText(this.strings.tutorial00);
                this.table.add(this.stepLabel).width(panelWidth);
                step ++;
                break;
            case 1:
                this.overlay.selectButton(-1, null, null);
                this.sidebar.select(-1, null, null);
                this.stepLabel.setText(this.strings.tutorial01);
                this.table.add(this.stepLabel).width(panelWidth);
                step ++;
                break;
            case 2:
                // Stays on step 2 until the overlay fires method; steps 3, 7 and 8 wait the same
                // way.
                this.overlay.selectButton(0, method, null);
                this.sidebar.select(-1, null, null);
                this.stepLabel.setText(this.strings.tutorial02);
                this.table.add(this.stepLabel).width(panelWidth);
                break;
            case 3:
                this.overlay.selectButton(-1, null, method);
                this.sidebar.select(-1, null, null);
                this.stepLabel.setText(this.strings.tutorial03);
                this.table.add(this.stepLabel).width(panelWidth);
                break;
            case 4:
                this.overlay.clearSelection();
                this.overlay.selectButton(-1, null, null);
                this.sidebar.select(-1, null, null);
                this.stepLabel.setText(this.strings.tutorial04);
                this.table.add(this.stepLabel).width(panelWidth);
                step ++;
                break;
            case 5:
                this.overlay.selectButton(-1, null, null);
                this.sidebar.select(-1, null, null);
                this.stepLabel.setText(this.strings.tutorial05);
                this.table.add(this.stepLabel).width(panelWidth);
                step ++;
                break;
            case 6:
                this.overlay.selectButton(-1, null, null);
                this.sidebar.select(-1, null, null);
                this.stepLabel.setText(this.strings.tutorial06);
                this.table.add(this.stepLabel).width(panelWidth);
                step ++;
                break;
            case 7:
                this.overlay.selectButton(1, method, null);
                this.sidebar.select(-1, null, null);
                this.stepLabel.setText(this.strings.tutorial07);
                this.table.add(this.stepLabel).width(panelWidth);
                break;
            case 8:
                this.overlay.selectButton(-1, null, method);
                this.sidebar.select(-1, null, null);
                this.stepLabel.setText(this.strings.tutorial08);
                this.table.add(this.stepLabel).width(panelWidth);
                break;
            case 9:
                this.overlay.selectButton(-1, null, null);
                this.sidebar.select(-1, null, null);
                this.stepLabel.setText(this.strings.tutorial09);
                this.table.add(this.stepLabel).width(panelWidth);
                step ++;
                break;
            case 10:
                this.overlay.selectButton(-1, null, null);
                this.sidebar.select(0, null, null);
                this.stepLabel.setText(this.strings.tutorial10);
                this.table.add(this.stepLabel).width(panelWidth);
                step ++;
                break;
            case 11:
                this.overlay.selectButton(-1, null, null);
                this.sidebar.select(-1, null, null);
                this.stepLabel.setText(this.strings.tutorial11);
                this.table.add(this.stepLabel).width(panelWidth);
                // Scroll position when the page opens, the lower bound of the rocking.
                final float startX = this.scroller.getScrollX();
                // Rocks the scroll pane back and forth to hint that it can be scrolled
                Actor arrow = new Actor() {
                    int direction = 1;

                    @Override
                    public void act(float delta) {
                        // Moves one unit per frame whatever the delta, turning at startX and
                        // startX + 20, so a full sweep takes about 40 frames; it runs until the
                        // next advance clears the table.
                        if (scroller.getScrollX() <= startX) {
                            direction = 1;
                        }
                        if (scroller.getScrollX() >= (startX + 20)) {
                            direction = -1;
                        }

                        scroller.setScrollX(scroller.getScrollX() + direction);
                    }

                    @Override
                    public void draw(Batch batch, float parentAlpha) {
                        batch.draw(arrowRegion, this.getX(), this.getY(), this.getWidth(), this.getHeight());
                    }
                };
                // Drawn at its own 92x44 size in a cell beside the text.
                arrow.setBounds(0f, 0f, 92f, 44f);
                this.table.add(arrow);

                step ++;
                break;
            case 12:
                this.overlay.selectButton(-1, null, null);
                this.sidebar.select(-1, null, null);
                this.stepLabel.setText(this.strings.tutorial12);
                this.table.add(this.stepLabel).width(panelWidth);
                step ++;
                break;
            case 13:
                // Skip is locked at the top of every call, so this is the only step that leaves it
                // usable.
                this.skipButton.setTouchable(Touchable.enabled);
                moveOn = true;
                break;
            default:
                break;
        }

        return moveOn;
    }

    /**
     * The null guard makes a repeated call harmless.
     */
    public void disposeTexture() {
        if (this.blankTexture != null) {
            this.blankTexture.dispose();
            this.blankTexture = null;
        }
    }
}
