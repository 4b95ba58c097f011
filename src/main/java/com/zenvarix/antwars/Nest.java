/*
 * Team nest actor that holds health, gathers food on a timer and draws itself with a health bar.
 * Its team is the colony meter's current value and its maximum health is the meter's maximum, so
 * that shared meter drives both. Projectiles call takeDamage and heal, and act pays out food and
 * runs the collapse once health reaches zero. draw switches from the batch to the shape renderer
 * for the bar and then back.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

public class Nest extends Actor {
  private Texture texture;
  private TextureRegion ruinRegion, flashRegion;
  SoundEffect hitEffect, deathEffect;
  Rectangle bounds;
  private int health;
  private boolean active;
  /**
   * Food held by this nest for teams other than 0; collect adds to it, while spend and
   * setCollected change it directly.
   */
  private int collected;
  private float regenTimer;
  float flashTimer;
  final int regenInterval = 30;
  private ArrayList<Ant> ants;
  private ShapeRenderer shapeRenderer;
  GameData2 gameData;
  BitmapFont font;
  float fallOffset;
  final int slots = 4;
  final int rows = 3;
  int wobble = 0;
  private Meter colony;
  Color tint;

  public Nest(Meter colony, ArrayList<Ant> ants, GameData2 gameData, Texture texture, TextureRegion ruinRegion, TextureRegion flashRegion, Animation death, SoundEffect hitEffect,
                   SoundEffect deathEffect, ShapeRenderer shapeRenderer, BitmapFont font) {
    this.ants = ants;
    this.texture = texture;
    this.ruinRegion = ruinRegion;
    this.flashRegion = flashRegion;
    this.hitEffect = hitEffect;
    this.deathEffect = deathEffect;
    this.bounds = new Rectangle();
    this.shapeRenderer = shapeRenderer;
    this.gameData = gameData;
    this.font = font;
    this.colony = colony;
    // A disabled colony's nest is hidden, and isAlive then reports false whatever its health.
    setVisible(colony.isEnabled());
    health = colony.getMaxValue();
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean b) {
    active = b;
  }

  public int getCollected() {
    return collected;
  }

  public void collect(int i) {
    // Team 0's food goes to the shared game data rather than to this counter; other teams keep it
    // here.
    if (colony.getValue() == 0) {
      gameData.addFood(i, colony.getValue());
    } else {
      collected += i;
    }

    if (getParent() == null) {
      return;
    }

    final Label reward = new Label(String.valueOf(i), new Label.LabelStyle(font, Color.WHITE));
    // The reward label appears at a random spot inside the nest, rises 100 units over one second,
    // then removes itself.
    reward.setPosition(getX() + MathUtils.random(getWidth()), getY() + MathUtils.random(getHeight()));
    getParent().addActor(reward);
    SequenceAction seq = Actions.sequence();
    seq.addAction(Actions.moveBy(0, 100, 1f));
    seq.addAction(Actions.run(new Runnable() {
      @Override
      public void run() {
        reward.remove();
      }
    }));
    reward.addAction(seq);
  }

  public void spend(int i) {
    collected -= i;
  }

  public void setCollected(int i) {
    collected = i;
  }

  public int getHealth() {
    return health;
  }

  public int getMaxHealth() {
    return colony.getMaxValue();
  }

  public void setType(int h) {
    // Writes the colony's current value, which is the team returned by getType.
    colony.setValue(h);
  }

  public int getType() {
    return colony.getValue();
  }

  public void takeDamage(int i) {
    // Dead nests ignore damage, so the death sound plays once, on the hit that takes health to
    // zero or below.
    if (!isAlive()) {
      return;
    }

    health -= i;
    // Starts a 0.1 second flash, which draw shows only while the nest is alive.
    flashTimer = 0.1f;

    if (health <= 0) {
      deathEffect.play();
      health = 0;
    }
  }

  public boolean isAlive() {
    return health > 0 && isVisible();
  }

  public void heal(int i) {
    if (!isAlive()) {
      return;
    }
    health += i;
    // Clamps the result to the range 0 to max, so a negative amount can lower health but never
    // below zero.
    if (health < 0) {
      health = 0;
    }
    if (health > colony.getMaxValue()) {
      health = colony.getMaxValue();
    }
  }

  @Override
  protected void positionChanged() {
    updateBounds();
  }

  @Override
  protected void sizeChanged() {
    updateBounds();
  }

  @Override
  protected void rotationChanged() {
    updateBounds();
  }

  /**
   * The null check covers hooks that fire before the constructor assigns bounds; rotation is not
   * applied, so the rectangle stays axis-aligned.
   */
  private void updateBounds() {
    if (bounds != null) {
      bounds.set(getX(), getY(), getWidth(), getHeight());
    }
  }

  public Rectangle getBounds() {
    return bounds;
  }

  @Override
  public void act(float delta) {
    if (!isVisible()) {
      return;
    }

    if (isAlive()) {
      regenTimer -= delta;
      // Every 30 seconds of living time the nest collects 4 food; regenTimer starts at 0, so the
      // first payout comes on the first act.
      if (regenTimer <= 0) {
        collect(4);
        regenTimer = regenInterval;
      }
      wobble = 0;
      fallOffset = 0;
    } else {
      // While dead, the nest sinks 50 units per second with a random 10-unit sideways shake each
      // frame, until fallOffset reaches its height.
      if (fallOffset < getHeight()) {
        if (MathUtils.random(1) == 0) {
          wobble = -10;
        } else {
          wobble = 10;
        }
        fallOffset += 50*delta;
      }
    }

    flashTimer -= delta;
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    tint = getColor();
    batch.setColor(tint.r, tint.g, tint.b, tint.a);

    if (fallOffset < getHeight()) {
      // Both the drawn height and the source height are cut by fallOffset; for example, height 64
      // after 0.5 s dead gives fallOffset 25 and a 39-unit image.
      batch.draw(texture, getX() + wobble, getY(), getWidth(), (int) Math.max(0, getHeight() - fallOffset), 0, 0, texture.getWidth(), (int) Math.max(0, texture.getHeight() - fallOffset), false, false);
    } else {
      batch.draw(ruinRegion, getX(), getY(), getWidth(), getHeight());
    }

    if (flashTimer > 0 && isAlive()) {
      batch.draw(flashRegion, getX() + getWidth()/4, getY() + getHeight()/4, getWidth()/2, getHeight()/2);
    }
    // The batch is ended before the shape renderer draws and begun again at the end, with the
    // batch's matrices copied so the bar lines up with the nest.
    batch.end();

    shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
    shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
    shapeRenderer.translate(getX(), getY(), 0);
    if (isAlive()) {
      float meterWidth = getWidth() - 2;
      shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
      shapeRenderer.setColor(Color.WHITE);
      shapeRenderer.rect(1, 1, meterWidth, 5);
      shapeRenderer.setColor(Color.RED);
      shapeRenderer.rect(2, 2, meterWidth - 2, 3);
      if (colony.getValue() == 0) {
        shapeRenderer.setColor(Utils.green);
      } else {
        shapeRenderer.setColor(Utils.blue);
      }
      // The fill width scales with health: for width 66, meterWidth is 64, and half health gives
      // 64 * 0.5 - 2 = 30.
      shapeRenderer.rect(2, 2, Math.max(0, meterWidth*health/colony.getMaxValue() - 2), 3);
    }
    shapeRenderer.end();
    batch.begin();
  }

  public boolean isCrowded() {
    int antCount = ants.size();
    int limit = 40;
    int found = 0;
    // Counts ants of this nest's team and stops as soon as 40 are found.
    for (int i = 0; i < antCount; i++) {
      if (ants.get(i).getTeam() == getType()) {
        found++;
      }
      if (limit <= found) {
        return true;
      }
    }
    return false;
  }
}
