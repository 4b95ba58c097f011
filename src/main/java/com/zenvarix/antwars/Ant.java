/*
 * Ant is a scene2d unit that, on each act call, advances its timers and then runs one behaviour
 * chosen by its type's kind. Workers shuttle between their nest and a point 250 units out,
 * collecting one resource per trip. Melee kinds hurt whatever their bounds overlap. Ranged kinds
 * fire a projectile when the attack animation ends, and kinds 4 and 6 first climb before behaving
 * as ranged. assignSlot or assignTeam must run before act, because they set ownX, direction, index
 * and nestCount, and setType must run before act or draw. The colonies and ants lists belong to
 * the caller and are shared by every unit. Movement and targeting go through rollAdvance, which
 * lets four calls in five through and blocks every call while waitTurns is above zero.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

/**
 * Battlefield unit whose behaviour is chosen each frame by its type's kind; it shares the ant
 * and nest lists with every other unit and removes itself from the ant list on death.
 */
public class Ant extends Actor {
	protected float stateTime;
	private int health;
	/**
	 * Holds -1 or 1 once faceLeft or faceRight has run, and 0 before that. moveTowards multiplies
	 * speed by it, so it also sets the sign of each step.
	 */
	private int facing;
	private UnitStats2 type;
	private final int initialDirection = 1;
	private int direction;
	private final int spawnDirection = -1;
	final int sightRange = 400;
	/**
	 * Left-edge X of this unit's own nest. It anchors the worker trip and the 500-unit home zone.
	 */
	private float ownX;
	private float enemyX;
	private int team;
	/**
	 * Selects the nest whose isActive result switches between roaming and defending the home zone.
	 */
	private int index;
	/**
	 * Each rollAdvance call uses up one wait turn, so this counts blocked calls rather than
	 * seconds.
	 */
	private int waitTurns;	
	private int nestCount;
	/**
	 * Time into the attack animation, reset to 0 by startAttack and advanced only while attacking.
	 */
	private float animTime;
	private TextureRegion frame;
	private Color tint;
	final int cooldown = 3;
	private boolean attacking;



	/**
	 * Holds the same value as index; only the worker's collect call reads it.
	 */
	private int slotIndex;
	private ArrayList<Nest> colonies;
	private ArrayList<Ant> ants;
	private Animation attackAnim, walkAnim, boltAnim, swarmAnim, healAnim;
	private GameData2 gameData;
	/**
	 * Worker trip state: false while walking outward, true while carrying back to the nest.
	 */
	private boolean pursuing;
	private ShapeRenderer shapes;
	private TextureRegion boltRegion;
	private TextureRegion spearRegion;
	private TextureRegion hitRegion;
	private SoundEffect attackSound;
	private SoundEffect swarmSound;
	private SoundEffect boltSound;
	private int hoverHeight;
	private Rectangle bounds;
	/**
	 * Set to 0.1 by takeDamage; the hit icon shows while it is above zero.
	 */
	private float flashTimer;
	private Actor healthBar;
	/**
	 * Stays at -1 when idle; heal sets it to 0 so the heal effect plays.
	 */
	private float healTimer;

	public Ant() {
		super();
	}

	public Ant(ArrayList<Nest> colonies, ArrayList<Ant> ants, Animation _walk,
			   Animation _attack, Animation _bolt, Animation _swarm, Animation _heal, GameData2 _gameData,
			   ShapeRenderer _shapes, TextureRegion _boltRegion,
			   TextureRegion _spearRegion, TextureRegion _hitRegion, SoundEffect _attackSound,
			   SoundEffect _swarmSound, SoundEffect _boltSound, final Group backgroundLayer) {
		super();

		this.colonies = colonies;
		this.ants = ants;
		this.attackAnim = _attack;
		this.walkAnim = _walk;
		this.boltAnim = _bolt;
		this.swarmAnim = _swarm;
		this.healAnim = _heal;
		this.gameData = _gameData;
		this.shapes = _shapes;
		this.boltRegion = _boltRegion;
		this.spearRegion = _spearRegion;
		this.hitRegion = _hitRegion;
		this.attackSound = _attackSound;
		this.swarmSound = _swarmSound;
		this.boltSound = _boltSound;

		bounds = new Rectangle();
		flashTimer = 0f;
		healTimer = -1f;

		// The bar is a separate actor so it can live in another layer, yet it reads this ant's
		// health, team and timers on each draw.
		healthBar = new Actor() {
			TextureRegion healFrame;
			public void draw(Batch batch, float parentAlpha) {
				tint = getColor();
				batch.setColor(tint.r, tint.g, tint.b, tint.a);

				if (flashTimer > 0) {
					// Example: a 40x20 bar gives size 20, so a 10x10 icon is drawn at (x+10, y+5).
					float size = Math.min(getWidth(), getHeight());
					batch.draw(hitRegion, getX() + getWidth() / 4f, getY() + getHeight() / 4, size / 2f, size / 2f);
				}
				if (healTimer >= 0) {

					// Example: a 40x20 bar gives bigSize 80, drawn at (x-20, y-30) so that it is
					// centred on the bar.
					float bigSize = Math.max(getWidth(), getHeight()) * 2;

					healFrame = (TextureRegion) healAnim.getKeyFrame(healTimer);

					batch.draw(healFrame, getX() + getWidth() / 2 - bigSize / 2, getY() + getHeight() / 2
							- bigSize / 2, bigSize, bigSize);
				}

				// The batch must be ended before the ShapeRenderer begins, because the two cannot
				// draw at once. It is begun again at the end so the actors drawn after this one
				// still find it running.
				batch.end();
				// Copying the batch matrices makes the shapes use the same camera and parent
				// transform as the sprites. The translate call then lets the rectangles below use
				// coordinates relative to the bar.
				shapes.setProjectionMatrix(batch.getProjectionMatrix());
				shapes.setTransformMatrix(batch.getTransformMatrix());
				shapes.translate(getX(), getY(), 0);
				float baseLength = getWidth() - 2;

				shapes.begin(ShapeRenderer.ShapeType.Filled);

				// The check is strictly above zero, so on the first frame after heal, while
				// healTimer is still exactly 0, the white outline is drawn instead.
				if (healTimer > 0) {// Outline, highlighted while the heal effect plays
					shapes.setColor(Color.YELLOW);
					shapes.rect(0, 0, baseLength, 7);
				} else {
					shapes.setColor(Color.WHITE);
					shapes.rect(1, 1, baseLength, 5);
				}


				shapes.setColor(Color.RED); // Missing health
				shapes.rect(2, 2, baseLength - 2, 3);


				if (team == 0) shapes.setColor(Utils.green);
				else shapes.setColor(Utils.blue);

				// Bar width scales with health over the type's max health:
				// width 40 gives baseLength 38, so health 5 of 10 draws 38*5/10-2 = 17.
				shapes.rect(2, 2, (baseLength * health) / type.getMaxHealth() - 2, 3); // Current health (subtract 2 for the inner outline)


				shapes.end();
				batch.begin();
			}


		};
		// The bar is added to the background layer, not to the ant's parent, which is why remove()
		// has to detach it explicitly.
		backgroundLayer.addActor(healthBar);

	}

	public int getIndex() {
		return index;
	}

	/**
	 * Takes the team and the nest index from the caller. The enemy anchor is the first nest, in
	 * list order, whose type differs from the team. Example: ownX 100 and enemyX 900 give
	 * direction 1, so this unit advances to the right.
	 */
	public void assignSlot(int i, int _team) {
		team = _team;
		index = i;
		slotIndex = i;
		ownX = colonies.get(i).getX();
		nestCount = colonies.size();
		for (int idx = 0; idx < nestCount; idx++) {
			if (getTeam() != colonies.get(idx).getType()) {
				enemyX = colonies.get(idx).getX();
				break;
			}

		}
		direction = 0;
		if (ownX < enemyX) {
			direction = 1;
		} else {
			direction = -1;
		}
	}

	@Override
	protected void positionChanged() {
		// Keeps X within 0 to parentWidth minus width. The setX calls here fire positionChanged
		// again, but the clamped value already lies in range, so the second pass changes nothing.
		if (getX() < 0) setX(0);
		if (getParent() != null && getParent().getWidth() - getWidth() < getX()) setX(getParent().getWidth() - getWidth());
		updateBounds();
		healthBar.setX(getX());
		healthBar.setY(getY());
	}

	@Override
	protected void sizeChanged() {
		updateBounds();
		healthBar.setSize(getWidth(), getHeight());
	}

	@Override
	protected void rotationChanged() {
		updateBounds();
	}

	public boolean remove() {
		healthBar.remove();
		return super.remove();
	}

	private void updateBounds() {
		// The rectangle takes the position and size only, so rotation, although it calls this
		// method, never changes the bounds.
		if (bounds != null) bounds.set(getX(), getY(), getWidth(), getHeight());
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public void jitterY() {
		// MathUtils.random(0, 20) includes both ends, so the shift is a whole number from 0 to 20.
		this.setY(this.getY() + MathUtils.random(0, 20));
	}

	public void setType(UnitStats2 _type) {
		type = _type;
		// Every type change restores full health for the new type.
		health = _type.getMaxHealth();
	}

	public UnitStats2 getType() {
		return type;
	}

	public void act(float delta) {
		stateTime += delta;
		// The timer keeps falling below zero, and only its sign is ever checked.
		flashTimer -= delta;

		// healTimer is -1 while idle; it only advances after heal() sets it to 0, and returns to
		// -1 once the heal animation finishes.
		if (healTimer != -1f) healTimer += delta;
		if (healAnim.isAnimationFinished(healTimer)) healTimer = -1f;

		int cost = type.getKind();

		// The kind selects the behaviour: 0 gathers, 1/3/7 fight in melee, 2/5 shoot, 4 and 6
		// rise before shooting; any other cost does nothing.
		switch (cost) {
			case 4: {
				updateApproach(delta, true);
				break;
			}
			case 0: {
				updateWalker(delta);
				break;
			}
			case 1:
			case 7:
			case 3: {
				updateSupport(delta, true);
				break;
			}

			case 2:
			case 5: {

				updateAttack(delta, true);
				break;
			}
			case 6:
				updateApproach(delta, false);
				break;
		}

	}




	/**
	 * The attack animation doubles as a pause at each end of the trip; when it finishes, 50 wait
	 * turns hold the worker still. Example: ownX 100 and direction 1 send the worker to 350 and
	 * then back to 100.
	 */
	private void updateWalker(float delta) {
		if(isAttacking()){ // Attack behaviour

			animTime += delta;

			if (attackAnim.isAnimationFinished(animTime)) {
				setAttacking(false);
				addWaitTurns(50);
			}

		}
		else if(!isPursuing()){ // Carrier behaviour
			if(moveTowards(ownX+direction*250)) {
				startAttack();
				setPursuing(true);
			}
		}
		else {// Drop resource
			if(moveTowards(ownX)) {
				startAttack();
				setPursuing(false);
				colonies.get(slotIndex).collect(1);		// Gather a resource
			}
		}


	}

	/**
	 * The stopOnSight flag picks the mode: true targets enemies, and false targets wounded allies
	 * and own nests. Kinds 2, 4 and 5 run with true, and kind 6 runs with false.
	 */
	private void updateAttack(float delta, boolean stopOnSight) {
		if (!isAttacking()) {

			// While its nest is active the unit roams the whole field; otherwise it stays inside
			// the 500-unit home zone.
			if (colonies.get(index).isActive()) {

				if (rollAdvance()) {
					int nearestAnt = findTargetIndex(sightRange, false, stopOnSight);
					int nearestColony = findNearestEnemy(sightRange, stopOnSight);
					// Seeing a target only turns the unit and starts the attack animation; the
					// projectile is created once that animation ends.
					if (nearestAnt != -1) {
						beginMoveTo(ants.get(nearestAnt).getX());
					} else {
						if (nearestColony != -1) {
							beginMoveTo(colonies.get(nearestColony).getX());
						} else {
							boolean colonySearch = false;
							// With nothing in range, the unit walks to the first living enemy nest
							// in list order, which is not necessarily the nearest.
							if (stopOnSight) {// Move towards the next enemy colony if no ants are visible
								for (int i = 0; i < nestCount; i++) {
									if (getTeam() != colonies.get(i).getType() && colonies.get(i).isAlive()) {
										moveTowards(colonies.get(i).getX());
										colonySearch = true;
										break;
									}
								}
								if (colonySearch) return;
							}
							int target = -1;
							int antCount = ants.size();
							if (stopOnSight) {
								// Otherwise pursue enemy troops.
								for (int i = 0; i < antCount; i++) {
									if (getTeam() != ants.get(i).getTeam()) {
										moveTowards(ants.get(i).getX());
										return;
									}
								}
							} else {


								// Takes the first wounded ally in list order rather than the
								// nearest one.
								for (int i = 0; i < antCount; i++) { // Check for allies that need healing
									if (getTeam() == ants.get(i).getTeam() && this != ants.get(i)) {

										if (!stopOnSight) {
											if (ants.get(i).getHealth() == ants.get(i).getMaxHealth()) {
												continue;
											}
										}

										target = i;

										break;

									}
								}

								if (target != -1) {
									moveTowards(ants.get(target).getX());
									return;
								} else {

									// Stays 0 when the team owns no nest, so distances are then
									// measured from X 0.
									float friendlyX = 0;
									for (int idx = 0; idx < colonies.size(); idx++) {
										if (colonies.get(idx).getType() == getTeam()) {
											friendlyX = colonies.get(idx).getX(Align.center);
											break;
										}
									}

									// Otherwise follow the ally farthest from the home colony
									int farthestIndex = -1;
									// The comparison is strict, so an ally exactly at the nest
									// centre is never chosen.
									float maxDist = 0;

									for (int i = 0; i < antCount; i++) {
										if (getTeam() == ants.get(i).getTeam() && this != ants.get(i)) {

											if (maxDist < Math.abs(friendlyX - ants.get(i).getX(Align.center))) {
												maxDist = Math.abs(friendlyX - ants.get(i)
														.getX(Align.center));
												farthestIndex = i;
											}

										}
									}
									if (farthestIndex != -1) {
										moveTowards(ants.get(farthestIndex).getX());
										return;
									}

								}
							}
						}
					}
				}


			} else {
				if (rollAdvance()) {

					int nearestAnt = findTargetIndex(sightRange, true, stopOnSight);
					int nearestOpposition = findNearestIndex(stopOnSight);
					if (nearestAnt != -1) {
						beginMoveTo(ants.get(nearestAnt).getX());
					} else {
						if (nearestOpposition != -1) {
							moveTowards(ants.get(nearestOpposition).getX());
						} else {

							// The guard point sits 500 units out from the nest. Going right, the
							// width is subtracted so that the right edge stops there: ownX 100 and
							// width 30 give 570. On arrival the unit faces outward.
							if (direction == 1) {
								if (moveTowards(ownX + direction * 500 - getWidth() * 1)) {
									faceRight();
								}
							} else {
								if (moveTowards(ownX + direction * 500 - getWidth() * 0)) {
									faceLeft();
								}

							}

							return;
						}

					}

				}
			}

		} else {
			animTime += delta;

			if (attackAnim.isAnimationFinished(animTime)) {
				Projectile projectile = null;

				setAttacking(false);
				// After each shot the unit stays still for 100 rollAdvance calls.
				addWaitTurns(100);

				// Only kinds 2, 4, 5 and 6 ever reach this method through act, so each one gets a
				// projectile here. Kind 2 falls through to the 8x8 bolt of kind 4.
				switch (type.getKind()) {
					case 2:

					case 4:
						projectile = new Projectile(boltRegion, ants, colonies, getTeam(), this, attackSound);
						projectile.setBounds(getX(Align.center) - 4, getY(Align.center) - 4, 8, 8);
						break;
					case 5:
						projectile = new ExplosiveProjectile(spearRegion, ants, colonies, getTeam(), this, boltAnim, boltSound);
						projectile.setBounds(getX(Align.center) - 16, getY(Align.center) - 16, 32, 32);
						projectile.setOrigin(Align.center);

						break;
					case 6:
						projectile = new AnimatedProjectile(boltRegion, ants, colonies, getTeam(), this, swarmAnim, swarmSound);
						projectile.setBounds(getX(Align.center) - 16, getY(Align.center) - 16, 32, 32);
						projectile.setEnemy(false);

						break;
				}


				// Targets are searched again at release time. If nothing is in range any longer,
				// the method returns and the projectile is never added to the stage.
				int nearestAnt = findTargetIndex(sightRange, false, stopOnSight);
				int nearestColony = findNearestEnemy(sightRange, stopOnSight);
				if (nearestAnt != -1) {
					projectile.launch(ants.get(nearestAnt).getX(Align.center), ants.get(nearestAnt).getY(Align.center), type.getDamage
							(), type.getHealAmount(), (int) (this.getWidth() + sightRange), 8, true);
				} else {
					if (nearestColony != -1) {
						projectile.launch(colonies.get(nearestColony).getX(Align.center), colonies.get(nearestColony).getY(Align.center), type
								.getDamage(), type.getHealAmount(), (int) (this.getWidth() + sightRange), 8, true);
					} else return;
				}
				// The projectile is added to this ant's parent, so it shares the ant's coordinate
				// space.
				if (hasParent()) {
					getParent().addActor(projectile);

				}

			}

		}

	}

	private void updateApproach(float delta, boolean stopOnSight) {

		// Y rises by the type's speed on each act call, not scaled by delta, until Y plus
		// hoverHeight reaches 300. Example: speed 2 from Y 280 takes 10 calls.
		if (getY() + hoverHeight < 300) {
			moveBy(0, type.getSpeed());
		} else {
			updateAttack(delta, stopOnSight);
		}

	}



	/**
	 * Unlike the ranged version, damage lands as soon as the attack starts. The animation that
	 * follows only times the 50-turn pause.
	 */
	private void updateSupport(float delta, boolean stopOnSight) {
		if (!isAttacking()) {

			if (colonies.get(index).isActive()) {

				if (rollAdvance()) {
					int nearestAnt = findOverlapIndex(false, stopOnSight);
					// Range 0 means the nest counts only when the centre distance is at most the
					// sum of the two half-widths, that is, when the two are touching.
					int nearestColony = findNearestEnemy(0, stopOnSight);
					if (nearestAnt != -1) {
						beginMoveTo(ants.get(nearestAnt).getX());
						attackSound.play();
						// This call may remove the target from ants, so nothing after it reuses
						// nearestAnt.
						ants.get(nearestAnt).takeDamage(getType().getDamage());
					} else {
						if (nearestColony != -1) {
							beginMoveTo(colonies.get(nearestColony).getX());
							attackSound.play();
							colonies.get(nearestColony).takeDamage(getType().getDamage());
						} else {
							boolean colonySearch = false;
							// Move towards the next enemy colony if no ants are visible
							for (int i = 0; i < nestCount; i++) {
								if (getTeam() != colonies.get(i).getType() && colonies.get(i).isAlive()) {
									moveTowards(colonies.get(i).getX());
									colonySearch = true;
									break;
								}
							}
							if (colonySearch) return;
							int antCount = ants.size();
							// Otherwise pursue enemy troops.
							for (int i = 0; i < antCount; i++) {
								if (getTeam() != ants.get(i).getTeam()) {
									moveTowards(ants.get(i).getX());
									return;
								}
							}
						}
					}
				}


			} else {
				if (rollAdvance()) {

					int nearestAnt = findOverlapIndex(true, stopOnSight);
					int nearestOpposition = findNearestIndex(stopOnSight);
					if (nearestAnt != -1) {
						beginMoveTo(ants.get(nearestAnt).getX());
						attackSound.play();
						ants.get(nearestAnt).takeDamage(getType().getDamage());
					} else {
						if (nearestOpposition != -1) {
							moveTowards(ants.get(nearestOpposition).getX());
						} else {

							if (direction == 1) {
								if (moveTowards(ownX + direction * 500 - getWidth() * 1)) {
									faceRight();
								}
							} else {
								if (moveTowards(ownX + direction * 500 - getWidth() * 0)) {
									faceLeft();
								}

							}

							return;
						}

					}

				}
			}

		} else {
			animTime += delta;

			if (attackAnim.isAnimationFinished(animTime)) {

				setAttacking(false);
				addWaitTurns(50);


			}

		}
	}

	/**
	 * The candidate's centre X must lie between ownX and ownX + direction*500. Example: ownX 100
	 * and direction -1 give a zone from -400 to 100. The nearest candidate is then picked by the
	 * Euclidean distance between centres, capped at 10000.
	 */
	private int findNearestIndex(boolean stopOnSight) {
		int antCount = ants.size();
		int closestAntIndex = -1;
		double closestDistance = 10000.0;

		for (int i = 0; i < antCount; i++) {
			if ((getTeam() == ants.get(i).getTeam()) != stopOnSight && this != ants.get(i)) {

				if (stopOnSight || ants.get(i).getHealth() != ants.get(i).getMaxHealth()) {
					float center = ownX;
					if (Math.min(center, center + direction * 500) <= ants.get(i).getX(Align.center) && ants.get(i).getX(Align.center) <= Math.max
							(center, center + direction * 500)) {


						if (closestDistance > Math.sqrt(Math.pow((ants.get(i).getX(Align.center) - this.getX(Align.center)), 2) + Math.pow((ants.get(i)
								.getY(Align.center) - this.getY(Align.center)), 2))) {
							closestDistance = Math.sqrt(Math.pow((ants.get(i).getX(Align.center) - this.getX(Align.center)), 2) + Math.pow((ants.get(i)
									.getY(Align.center) - this.getY(Align.center)), 2));
							closestAntIndex = i;
						}
					}
				}
			}
		}

		return closestAntIndex;
	}

	/**
	 * homeZoneOnly true returns -1 whenever this ant is outside the 500-unit home zone. A hit needs
	 * centre distance under both half-widths plus range: widths 20 and 30 with range 400 allow
	 * under 425.
	 */
	private int findTargetIndex(float range, boolean homeZoneOnly, boolean stopOnSight) {
		int target = -1;
		if (homeZoneOnly) {
			// This zone test uses the unit's left edge, while findNearestIndex tests the
			// candidate's centre.
			if (getX() < Math.min(ownX, ownX + direction * 500)) {
				return -1;
			} else if (Math.max(ownX, ownX + direction * 500) < getX()) {
				return -1;
			}
		}
		int antCount = ants.size();
		double closestAntDistance = 10000.0;

		for (int i = 0; i < antCount; i++) {
			if ((getTeam() == ants.get(i).getTeam()) != stopOnSight && this != ants.get(i)) {

				if (stopOnSight || ants.get(i).getHealth() != ants.get(i).getMaxHealth()) {
					if (closestAntDistance > Math.sqrt(Math.pow((ants.get(i).getX(Align.center) - this.getX(Align.center)), 2) + Math.pow((ants.get(i)
							.getY(Align.center) - this.getY(Align.center)), 2))) {
						double distance = Math.sqrt(Math.pow((ants.get(i).getX(Align.center) - this.getX(Align.center)), 2) + Math.pow((ants.get(i)
								.getY(Align.center) - this.getY(Align.center)), 2));
						if (distance < getWidth() / 2.f + ants.get(i).getWidth() / 2.f + range) {
							closestAntDistance = distance;
							target = i;
						}

					}
				}
			}
		}

		return target;

	}

	/**
	 * Returns the first overlapping match in list order, not the closest one.
	 */
	private int findOverlapIndex(boolean homeZoneOnly, boolean stopOnSight) {
		int target = -1;
		if (homeZoneOnly) {
			if (getX() < Math.min(ownX, ownX + direction * 500)) {
				return -1;
			} else if (Math.max(ownX, ownX + direction * 500) < getX()) {
				return -1;
			}
		}
		int antCount = ants.size();

		for (int i = 0; i < antCount; i++) {
			if ((getTeam() == ants.get(i).getTeam()) != stopOnSight && this != ants.get(i)) {

				if (stopOnSight || ants.get(i).getHealth() != ants.get(i).getMaxHealth()) {
					if (getBounds().overlaps(ants.get(i).getBounds())) {
						target = i;
						break;
					}
				}
			}
		}

		return target;

	}

	/**
	 * Loops over nestCount, set in assignSlot/assignTeam, so one of those must run first or no nest
	 * is ever checked.
	 */
	private int findNearestEnemy(float range, boolean stopOnSight) {
		int target = -1;

		double closestAntDistance = 10000.0;
		for (int i = 0; i < nestCount; i++) {
			if (colonies.get(i).isAlive()) {
				// In enemy mode this finds living enemy nests; in ally mode it finds living own
				// nests that are below full health.
				if ((getTeam() == colonies.get(i).getType()) != stopOnSight) {

					if (stopOnSight || colonies.get(i).getHealth() != colonies.get(i).getMaxHealth()) {

						if (closestAntDistance > Math.sqrt(Math.pow((colonies.get(i).getX(Align.center) - this.getX(Align.center)), 2) + Math.pow((colonies
								.get(i).getY(Align.center) - this.getY(Align.center)), 2))) {
							double distance = Math.sqrt(Math.pow((colonies.get(i).getX(Align.center) - this.getX(Align.center)), 2) + Math.pow((colonies.get(i)
									.getY(Align.center) - this.getY(Align.center)), 2));
							if (distance <= range + colonies.get(i).getWidth() / 2.f + getWidth() / 2.f) {
								closestAntDistance = distance;
								target = i;
							}

						}

					}
				}
			}
		}
		return target;

	}

	public void draw(Batch sb, float delta) {
		tint = getColor();
		sb.setColor(tint.r, tint.g, tint.b, tint.a);

		if (isAttacking()) {
			// The attack animation plays once from animTime, while the walk animation loops on
			// stateTime.
			frame = (TextureRegion) attackAnim.getKeyFrame(animTime, false);
		} else {
			frame = (TextureRegion) walkAnim.getKeyFrame(stateTime, true);

		}

		// The region may be shared with other actors that use the same animation. This flip first
		// restores it to unflipped, and the next flip mirrors it only when facing right.
		frame.flip(frame.isFlipX(), false);
		frame.flip(isFacingRight(), false);

		sb.draw(frame, getX(), getY(), getWidth(), getHeight());


	}

	/**
	 * A blocked rollAdvance returns false even when the unit already stands on x. The last step
	 * snaps onto the target: speed 3 with 2 units left moves exactly 2 and reports that the target
	 * is reached.
	 */
	protected boolean moveTowards(float x) {
		float distance = x - getX();
		boolean hasReachedTarget = false;
		boolean canMove = rollAdvance();
		if (!canMove) return false;
		if (x < getX()) {
			faceLeft();
		}
		if (x > getX()) {
			faceRight();
		}

		float speed = this.getType().getSpeed() * facing;
		if (Math.abs(distance) < Math.abs(speed)) {
			speed = x - getX();
			hasReachedTarget = true;
		}

		setX(this.getX() + speed);
		return hasReachedTarget;

	}

	protected boolean rollAdvance() {
		// MathUtils.random(4) returns 0 to 4 inclusive, so a move is allowed with odds of 4 in 5.
		boolean canMove = (MathUtils.random(4) != 0);
		if (waitTurns > 0) {
			waitTurns -= 1;
			canMove = false;
		}
		return canMove;
	}

	public void faceLeft() {
		this.facing = -1;
	}

	public void faceRight() {
		this.facing = 1;
	}

	public boolean isFacingRight() {
		return facing == 1;
	}

	public int getHealth() {
		return this.health;
	}

	public int getMaxHealth() {
		return this.type.getMaxHealth();
	}

	/**
	 * Uses the first nest of this team as home and the first nest of any other type as the enemy
	 * anchor. If the team owns no nest, index and ownX keep their earlier values.
	 */
	public void assignTeam(int i) {
		team = i;
		nestCount = colonies.size();
		for (int idx = 0; idx < nestCount; idx++) {
			if (getTeam() == colonies.get(idx).getType()) {
				index = idx;
				slotIndex = idx;
				ownX = colonies.get(idx).getX();
				break;
			}

		}
		for (int idx = 0; idx < nestCount; idx++) {
			if (getTeam() != colonies.get(idx).getType()) {
				enemyX = colonies.get(idx).getX();
				break;
			}

		}
		direction = 0;
		if (ownX < enemyX) {
			direction = 1;
		} else {
			direction = -1;
		}

	}

	/**
	 * Knockback moves the ant back against its direction by the damage amount; health is clamped
	 * to 0..max health, and on death the ant leaves the shared list and the stage.
	 */
	public void takeDamage(int hitDamage) {

		if (!isAlive()) return;
		health -= hitDamage;
		if (health < 0) health = 0;
		if (health > this.getType().getMaxHealth()) {
			health = this.getType().getMaxHealth();
		}

		// Example: direction 1 and damage 5 push the unit 5 units left. A negative hitDamage
		// heals, up to the clamp, and pushes the unit forward; setX also passes through the
		// positionChanged clamp.
		this.setX(getX() - direction * hitDamage);
		flashTimer = 0.1f;

		if (!isAlive()) {
			// Removal shifts the later indices in the shared list down by one, so callers must not
			// reuse indices they looked up before this call.
			ants.remove(this);
			this.remove();
		}

	}

	/**
	 * Setting healTimer to 0 starts the effect and the yellow bar outline.
	 */
	public void heal(int amount) {
		if (!isAlive()) return;
		health += amount;
		if (health < 0) health = 0;
		if (health > this.getType().getMaxHealth()) {
			health = this.getType().getMaxHealth();
		}
		healTimer = 0;
	}

	public int getTeam() {
		return this.team;
	}

	/**
	 * Does not move the unit; it only turns toward x and starts the attack animation.
	 */
	public void beginMoveTo(float x) {
		if (x < getX()) {
			faceLeft();
		}
		if (x > getX()) {
			faceRight();
		}

		startAttack();

	}

	public void startAttack() {
		// Resetting animTime makes each attack play from its first frame and also restarts the
		// finish check in the update methods.
		animTime = 0;
		attacking = true;
	}

	public boolean isAttacking() {
		return attacking;
	}

	public boolean isPursuing() {
		return pursuing;
	}

	public boolean isAlive() {
		return health > 0;
	}

	public boolean hasSpecial() {

		return type.isHidden();
	}

	public void setAttacking(boolean _attacking) {
		attacking = _attacking;
	}

	public void addWaitTurns(int i) {
		waitTurns += i;
	}

	public void setPursuing(boolean _pursuing) {
		pursuing = _pursuing;
	}


}
