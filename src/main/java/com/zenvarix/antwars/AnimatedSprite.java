package com.zenvarix.antwars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Looping animated actor that flips to face the way it last moved along X.
 */
public class AnimatedSprite extends Actor {
	TextureRegion frame;
	Color tint;
	float stateTime = 0f;

	Animation animation;

	// X position at the previous draw, used to pick the facing
	float lastX;	
	// Whether the last move along X went right
	boolean facingRight;
	public AnimatedSprite(Animation animation) {
		super();
		this.animation = animation;
	}
	
    public void act(float delta){
    	super.act(delta);
    	stateTime += delta;
    }
    
	public void draw(Batch batch, float parentAlpha) {
		tint = getColor();
		batch.setColor(tint.r, tint.g, tint.b, tint.a);		
		frame = (TextureRegion)animation.getKeyFrame(stateTime,true);
		// Cancels any flip left on the shared region, so repeated draws never build up flips.
		frame.flip(frame.isFlipX(), false);
		if(lastX<getX()) {
			facingRight = true;
		}
		else if (lastX > getX()) {
			// A leftward move keeps the unflipped frame; no X change keeps the last facing.
			facingRight = false;
		}
		frame.flip(facingRight, false);
		lastX = getX();
		
	
		batch.draw(frame, getX(), getY(),getWidth(),getHeight());	
	}	
	public void setAnimation(Animation a) {
		this.animation = a;
	}
}
