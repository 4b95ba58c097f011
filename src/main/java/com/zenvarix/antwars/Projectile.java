/*
 * launch sets the heading, damage, heal amount, range and speed. Each act then optionally
 * retargets and calls move, which advances the actor in whole units, checks for hits and spends
 * range. The ant and nest lists are shared with the caller and are not changed here. Hits go
 * through hitAnt and hitNest, which subclasses override to heal or explode, and the enemy flag
 * decides whether opponents or allies are the targets.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

/**
 * Straight-moving projectile that, when seeking, steers each frame toward the nearest valid ant or
 * nest, damages the first opposing unit it overlaps, and removes itself once its range is used up.
 */
public class Projectile extends Image {
  protected ArrayList<Ant> ants;
  protected ArrayList<Nest> nests;
  Rectangle bounds;
  int damage;
  int healAmount;
  int range;
  int speed;
  double subX;
  double subY;
  double dirX;
  double dirY;
  int halfWidth;
  int team;
  Ant shooter;
  protected SoundEffect sfx;
  protected boolean enemy;
  private boolean seeking;

  public Projectile(TextureRegion texture, ArrayList<Ant> ants, ArrayList<Nest> nests, int team, Ant shooter, SoundEffect sfx) {
    super(texture);
    this.ants = ants;
    this.nests = nests;
    this.bounds = new Rectangle();
    this.team = team;
    this.shooter = shooter;
    this.sfx = sfx;
    // These defaults apply until launch overwrites damage and range; enemy true means opponents
    // are the targets.
    this.damage = 4;
    this.range = 400;
    this.enemy = true;
  }

  public void launch(float tx, float ty, int damage, int healAmount, int range, int speed, boolean seeking) {
    // The heading is measured from the projectile's centre to the target point.
    double angle = Math.atan2(ty - getY(Align.center), tx - getX(Align.center));
    dirX = Math.cos(angle);
    dirY = Math.sin(angle);
    halfWidth = (int) (getWidth()/2);
    this.damage = damage;
    this.healAmount = healAmount;
    this.range = range;
    this.speed = speed;
    subX = 0;
    subY = 0;
    this.seeking = seeking;
  }

  @Override
  public void act(float delta) {
    // A seeking projectile retargets before the move, so each step already follows the newest
    // heading; any other keeps its launch heading.
    if (seeking) retarget();
    move();
  }

  private void retarget() {
    double distance;
    int antCount = ants.size();
    int closest = -1;
    // Targets 10000 or more units away are never picked.
    double closestDistance = 10000;
    for (int i = 0; i < antCount; i++) {
      // Parsed as (team == ant team) == enemy: with enemy true, same-team ants are skipped; with
      // enemy false, opposing ants are.
      if (team == ants.get(i).getTeam() == enemy) {
        continue;
      }
      if (ants.get(i) == shooter) {
        continue;
      }
      if (!enemy && ants.get(i).getHealth() == ants.get(i).getMaxHealth()) {
        continue;
      }
      distance = Math.sqrt(Math.pow(ants.get(i).getX(Align.center) - getX(Align.center), 2) + Math.pow(ants.get(i).getY(Align.center) - getY(Align.center), 2));
      if (closestDistance > distance) {
        closestDistance = distance;
        closest = i;
      }
    }

    if (closest != -1) {
      aimAt(ants.get(closest).getX(Align.center), ants.get(closest).getY(Align.center));
    }

    int nestCount = nests.size();
    int nestClosest = -1;
    for (int i = 0; i < nestCount; i++) {
      // Nests compete against the nearest ant's distance, so a nest steers the shot only when it
      // is closer, and its aim then replaces the ant's.
      if (team == nests.get(i).getType() == enemy) {
        continue;
      }
      if (!nests.get(i).isAlive()) {
        continue;
      }
      if (!enemy && nests.get(i).getHealth() == nests.get(i).getMaxHealth()) {
        continue;
      }
      distance = Math.sqrt(Math.pow(nests.get(i).getX(Align.center) - getX(Align.center), 2) + Math.pow(nests.get(i).getY(Align.center) - getY(Align.center), 2));
      if (closestDistance > distance) {
        closestDistance = distance;
        nestClosest = i;
      }
    }

    if (nestClosest != -1) {
      aimAt(nests.get(nestClosest).getX(Align.center), nests.get(nestClosest).getY(Align.center));
    }
  }

  public void aimAt(float tx, float ty) {
    // The heading is measured from getX and getY, the actor's lower-left corner.
    double angle = Math.atan2(ty - getY(), tx - getX());
    dirX = Math.cos(angle);
    dirY = Math.sin(angle);
  }

  public void move() {
    // Fractional movement carries over in subX and subY so that slow speeds still advance; for
    // example, speed 3 at heading (0.6, 0.8) moves 1 and 2 units, keeping 0.8 and 0.4.
    subX += speed*dirX;
    subY += speed*dirY;

    int x = (int) subX;
    int y = (int) subY;

    subX -= (int) subX;
    subY -= (int) subY;
    setPosition(getX() + x, getY() + y);
    // Hits are checked at the new position before range is spent, so the final step can still hit.
    checkHit();

    // range is an int, so the compound subtraction truncates: 400 minus sqrt(5), about 2.236,
    // leaves 397.
    range -= Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    if (range <= 0) {
      remove();
    }
  }

  public boolean checkHit() {
    int antCount = ants.size();
    for (int i = 0; i < antCount; i++) {
      // Hits the first overlapping opponent in list order, checking ants before nests; dead nests
      // are skipped.
      if (getBounds().overlaps(ants.get(i).getBounds())) {
        if (team != ants.get(i).getTeam()) {
          hitAnt(i);
          remove();
          return true;
        }
      }
    }

    int nestCount = nests.size();
    for (int i = 0; i < nestCount; i++) {
      if (getBounds().overlaps(nests.get(i).getBounds())) {
        if (team != nests.get(i).getType() && nests.get(i).isAlive()) {
          hitNest(i);
          remove();
          return true;
        }
      }
    }
    return false;
  }

  public void setEnemy(boolean e) {
    enemy = e;
  }

  protected void hitAnt(int i) {
    sfx.play();
    ants.get(i).takeDamage(damage);
  }

  protected void hitNest(int i) {
    sfx.play();
    nests.get(i).takeDamage(damage);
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

  private void updateBounds() {
    // Guards hook calls that arrive before the constructor assigns bounds; rotation does not
    // change the rectangle.
    if (bounds != null) {
      bounds.set(getX(), getY(), getWidth(), getHeight());
    }
  }

  public Rectangle getBounds() {
    return bounds;
  }
}
