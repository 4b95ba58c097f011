/*
 * Projectile that spins in flight and explodes when it hits an opponent. Every opposing ant and
 * every living opposing nest whose box overlaps a 256 by 256 area centred on it takes damage, and
 * an explosion effect of that size is added to its parent.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

public class ExplosiveProjectile extends Projectile {
  int spin;
  final int blastWidth = 256;
  final int blastHeight = 256;
  Animation explosion;
  float dx, dy;

  public ExplosiveProjectile(TextureRegion texture, ArrayList<Ant> ants, ArrayList<Nest> nests, int team, Ant shooter, Animation explosion, SoundEffect sfx) {
    super(texture, ants, nests, team, shooter, sfx);
    this.explosion = explosion;
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    // The rotation uses the spin from before this step's increment; each act turns the projectile
    // a further 10 degrees.
    setRotation((spin) % 360);
    spin += 10;
  }

  @Override
  protected void hitAnt(int i) {
    explode();
  }

  @Override
  protected void hitNest(int i) {
    explode();
  }

  private void explode() {
    sfx.play();
    AnimatedEffect effect = new AnimatedEffect(explosion);
    effect.setBounds(getX(Align.center) - blastWidth/2, getY(Align.center) - blastHeight/2, blastWidth, blastHeight);

    // Walks the ant list from the last index to the first; i + 1 > 0 holds down to index 0.
    for (int i = ants.size() - 1; i + 1 > 0; i--) {
      dx = Math.abs(ants.get(i).getX(Align.center) - getX(Align.center));
      dy = Math.abs(ants.get(i).getY(Align.center) - getY(Align.center));
      // Box overlap test per axis: for a 32-wide ant, dx must be under 16 + 128 = 144 for the ant
      // to be hit.
      if (dx >= ants.get(i).getWidth()/2 + blastWidth/2) {
        continue;
      }
      if (dy >= ants.get(i).getHeight()/2 + blastHeight/2) {
        continue;
      }
      if (team == ants.get(i).getTeam()) {
        continue;
      }
      ants.get(i).takeDamage(damage);
    }

    int nestCount = nests.size();
    for (int i = 0; i < nestCount; i++) {
      dx = Math.abs(nests.get(i).getX(Align.center) - getX(Align.center));
      dy = Math.abs(nests.get(i).getY(Align.center) - getY(Align.center));
      if (dx >= nests.get(i).getWidth()/2 + blastWidth/2) {
        continue;
      }
      if (dy >= nests.get(i).getHeight()/2 + blastHeight/2) {
        continue;
      }
      if (team == nests.get(i).getType() || !nests.get(i).isAlive()) {
        continue;
      }
      nests.get(i).takeDamage(damage);
    }
    // The effect joins the projectile's parent after the damage is dealt; checkHit then removes
    // the projectile itself.
    getParent().addActor(effect);
  }
}
