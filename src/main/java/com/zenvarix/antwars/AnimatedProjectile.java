/*
 * Healing variant of the projectile. It moves and retargets like its parent but draws a looping
 * animation, and on overlap it restores health to a unit of its own team instead of hurting an
 * opponent. act runs the parent's movement first, then advances the animation time.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class AnimatedProjectile extends Projectile {
  TextureRegion frame;
  float stateTime;
  Animation animation;
  Color tint;

  public AnimatedProjectile(TextureRegion texture, ArrayList<Ant> ants, ArrayList<Nest> nests, int team, Ant shooter, Animation animation, SoundEffect sfx) {
    super(texture, ants, nests, team, shooter, sfx);
    this.animation = animation;
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    tint = getColor();
    batch.setColor(tint.r, tint.g, tint.b, tint.a);
    // The lookup loops, so the frames keep cycling for as long as the projectile flies.
    frame = (TextureRegion) animation.getKeyFrame(stateTime, true);
    batch.draw(frame, getX(), getY(), getWidth(), getHeight());
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    stateTime += delta;
  }

  @Override
  public boolean checkHit() {
    int antCount = ants.size();
    for (int i = 0; i < antCount; i++) {
      // With enemy false, units already at full health are passed over, so the heal lands on a
      // wounded one.
      if (!enemy && ants.get(i).getHealth() == ants.get(i).getMaxHealth()) {
        continue;
      }
      if (getBounds().overlaps(ants.get(i).getBounds())) {
        // Only same-team units count here, the reverse of the parent's test; a hit removes the
        // projectile and ends the scan.
        if (team == ants.get(i).getTeam()) {
          hitAnt(i);
          remove();
          return true;
        }
      }
    }

    int nestCount = nests.size();
    for (int i = 0; i < nestCount; i++) {
      if (!enemy && nests.get(i).getHealth() == nests.get(i).getMaxHealth()) {
        continue;
      }
      if (getBounds().overlaps(nests.get(i).getBounds())) {
        if (team == nests.get(i).getType() && nests.get(i).isAlive()) {
          hitNest(i);
          remove();
          return true;
        }
      }
    }
    return false;
  }

  @Override
  protected void hitAnt(int i) {
    sfx.play();
    // Ants are healed by healAmount but nests by damage.
    ants.get(i).heal(healAmount);
  }

  @Override
  protected void hitNest(int i) {
    sfx.play();
    nests.get(i).heal(damage);
  }
}
