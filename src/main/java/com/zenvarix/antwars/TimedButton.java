/*
 * Icon button with a countdown bar and a close cross in its top-right corner. While enabled, act
 * feeds elapsed time to a unit timer loaded by setStats and calls onReady when the timer reports
 * completion, and clicks near the cross call onClick. Both hooks are empty here, for subclasses to
 * fill. draw suspends the batch to paint the bar and cross with the shape renderer, then resumes
 * it for the seconds-left label.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class TimedButton extends Actor {
  private ShapeRenderer shapeRenderer;
  private TextureRegion icon;
  private BitmapFont font;
  private boolean enabled;

  /**
   * Pixel sizes for the bar's border and inset, the cross's span and the bar's height.
   */
  private final int borderWidth = 1;
  private final int barInset = 4;
  private final int buttonSize = 12;
  private final int barHeight = 6;

  LocalizedStrings labelSource;
  GlyphLayout layout;
  private UnitState timer;

  public TimedButton(AntWarsGame game, ShapeRenderer shapeRenderer, TextureRegion icon, BitmapFont font) {
    this.shapeRenderer = shapeRenderer;
    this.icon = icon;
    this.font = font;
    this.enabled = true;
    this.labelSource = new LocalizedStrings(game);
    this.layout = new GlyphLayout();
    this.timer = new UnitState();

    addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // Only clicks in the top-right corner (the close cross) count.
        if (getWidth() - 18 < x && getHeight() - 18 < y) {
          onClick();
        }
      }
    });
  }

  @Override
  public void act(float delta) {
    if (enabled) {
      if (timer.advance(delta)) {
        onReady();
      }
    }
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    Color c = getColor();
    batch.setColor(c.r, c.g, c.b, c.a);
    batch.draw(icon, getX(), getY(), getWidth(), getHeight());

    batch.end();

    shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
    shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
    shapeRenderer.translate(getX(), getY(), 0);

    shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
    shapeRenderer.setColor(1, 1, 1, 1);
    // With inset 4, border 1 and height 6, the white frame spans y 3 to 9 and the black trough y 4
    // to 8.
    shapeRenderer.rect(0, barInset - borderWidth, getWidth(), barHeight);
    shapeRenderer.setColor(0, 0, 0, 1);
    shapeRenderer.rect(borderWidth, barInset, getWidth() - borderWidth*2, barHeight - borderWidth*2);
    shapeRenderer.setColor(0, 1, 0, 1);
    // The green fill grows with elapsed time; time 2 of max 5 fills 40% of the inner width.
    shapeRenderer.rect(borderWidth, barInset, (getWidth() - borderWidth*2)*timer.getTime()/timer.getMaxTime(), barHeight - borderWidth*2);
    shapeRenderer.setColor(1, 1, 1, 1);
    // Two thick white diagonals form the outline of a 12-unit cross, and the thinner red ones
    // drawn next sit inside them.
    shapeRenderer.rectLine(getWidth(), getHeight(), getWidth() - buttonSize, getHeight() - buttonSize, 7);
    shapeRenderer.rectLine(getWidth() - buttonSize, getHeight(), getWidth(), getHeight() - buttonSize, 7);
    shapeRenderer.setColor(1, 0, 0, 1);
    shapeRenderer.rectLine(getWidth() - borderWidth, getHeight() - borderWidth, getWidth() - buttonSize + borderWidth, getHeight() - buttonSize + borderWidth, 3);    shapeRenderer.rectLine(getWidth() + borderWidth - buttonSize, getHeight() - borderWidth, getWidth() - borderWidth, getHeight() - buttonSize + borderWidth, 3);

    shapeRenderer.end();
    batch.begin();

    if (enabled) {
      // Seconds left are rounded up: max 5 and time 3.2 give ceil(1.8) = 2, followed by the
      // localized unit text.
      String label = (int) Math.ceil(timer.getMaxTime() - timer.getTime()) + labelSource.second;
      layout.setText(font, label);
      float lw = layout.width;
      float lh = layout.height;
      // font.draw takes the top of the text, so the label sits centred with its bottom about one
      // unit above the button's lower edge.
      font.draw(batch, label, getX() + getWidth() /2 - lw/2, getY() + lh + 1);
    }
  }

  public void setStats(UnitStats2 stats) {
    timer.loadFromType(stats);
  }

  public void setEnabled(boolean e) {
    enabled = e;
  }

  protected void onReady() {
  }

  protected void onClick() {
  }

  public void setElapsed(float t) {
    timer.setTime(t);
  }

  /**
   * Passes through the timer's kind value unchanged.
   */
  public int getKind() {
    return timer.getKind();
  }

  /**
   * Passes through the timer's cost value unchanged.
   */
  public int getCost() {
    return timer.getCost();
  }
}
