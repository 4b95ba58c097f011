/*
 * Plays an animation once as a stage actor and removes itself when it finishes; act advances the
 * elapsed time that draw uses to pick the frame, and the actor's color tints the batch.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class AnimatedEffect extends Actor {
  TextureRegion frame;
  float stateTime;
  Animation animation;
  Color tint;

  public AnimatedEffect(Animation animation) {
    this.animation = animation;
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    tint = getColor();
    batch.setColor(tint.r, tint.g, tint.b, tint.a);
    // The lookup does not loop, so past the end the last frame stays on screen until act removes
    // the actor.
    frame = (TextureRegion) animation.getKeyFrame(stateTime, false);
    batch.draw(frame, getX(), getY(), getWidth(), getHeight());
  }

  @Override
  public void act(float delta) {
    stateTime += delta;

    if (animation.isAnimationFinished(stateTime)) {
      remove();
    }
  }
}
