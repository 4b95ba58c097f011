/*
 * Runs one battle on a libGDX Stage. The constructor loads the level's config, art, sounds and
 * fonts, then builds a horizontally scrolling world of `getLimit()` cells, each 600 units wide,
 * holding the background, nests and ants, with the spawn panel, ant count, attack/defense toggle
 * and retreat button drawn over it. Each `render` call acts and draws the stage, ticks every enemy
 * `AntSpawner`, and checks win and loss until one is found. A single delayed callback then
 * disposes the screen and hands control back to the game. The `nests` and `units` lists are shared
 * with every nest, ant, spawner and panel, and an index into `nests` serves as a lane.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

public class BattleScreen implements Screen {
	/**
	 * Indexed as [team][kind] with two rows of eight, filled in loadAnimations; column 7 holds the
	 * same spider animation for both teams.
	 */
	private Animation walkAnimations[][]; // Walk Animations
	/**
	 * Same [team][kind] layout as walkAnimations, holding the attack or eat animation for each
	 * kind.
	 */
	private Animation attackAnimations[][]; // Attack Animations
	private Animation explosionAnimation; // Explosion Animation
	private Animation healAnimation; // Heal Animation
	private Animation hitHealAnimation; // Heal Hit Animation

	/**
	 * Atlas regions kept after loadAnimations; they point into atlas and become invalid once
	 * dispose releases it.
	 */
	private TextureRegion antWorkerRegion;
	private TextureRegion antWorkerEatRegion;
	private TextureRegion antSoldierRegion;
	private TextureRegion antSoldierAtkRegion;
	private TextureRegion antGunRegion;
	private TextureRegion antGunAtkRegion;
	private TextureRegion antGiantRegion;
	private TextureRegion antGiantAtkRegion;
	private TextureRegion antWingRegion;
	private TextureRegion antWingAtkRegion;
	private TextureRegion antBomRegion;
	private TextureRegion antBomAtkRegion;
	private TextureRegion antHealRegion;
	private TextureRegion antHealAtkRegion;

	private TextureRegion antWorkerBlackRegion;
	private TextureRegion antWorkerBlackEatRegion;
	private TextureRegion antSoldierBlackRegion;
	private TextureRegion antSoldierBlackAtkRegion;
	private TextureRegion antSniperBlackRegion;
	private TextureRegion antSniperBlackAtkRegion;
	private TextureRegion antGiantBlackRegion;
	private TextureRegion antGiantBlackAtkRegion;
	private TextureRegion antWingBlackRegion;
	private TextureRegion antWingBlackAtkRegion;
	private TextureRegion antBomBlackRegion;
	private TextureRegion antBomBlackAtkRegion;
	private TextureRegion antHealBlackRegion;
	private TextureRegion antHealBlackAtkRegion;
	private Texture spareTexture;
	private TextureRegion spiderRegion;
	private TextureRegion spiderAtkRegion;
	/**
	 * Holds the first frame of each team-0 sheet at indices 0 to 6, handed to UnitInfoPanel when
	 * an ant button is selected.
	 */
	private TextureRegion[] unitRegions;
	private Texture colonyTexture;
	private TextureRegion colonyRuinRegion;
	private TextureRegion arrowRegion;
	private TextureRegion bulletRegion;
	private TextureRegion hitRegion;

	private TextureRegion bombRegion;
	private Texture explosionTexture;
	private Texture healTexture;
	private Texture hitHealTexture;
	private TextureRegion scrollRegion;

	/**
	 * Loaded at the start of loadAnimations; every findRegion result in this class depends on it.
	 */
	TextureAtlas atlas;

	/**
	 * Set when a win or loss is first seen, so the result message and the delayed exit are
	 * scheduled only once.
	 */
	boolean finished;

	/**
	 * One pending callback at a time; scheduleAction replaces any earlier one, and render fires it
	 * once delayTimer reaches delayDuration.
	 */
	Callback2 pendingAction;
	float delayTimer;
	float delayDuration;
	boolean delayActive;

	public BattleScreen(AntWarsGame game, GameData2 data, boolean unlockedFlags[]) {
		this.game = game;
		this.data = data;
		// reset runs before the level is read, so getLevel on the next line returns the level as
		// reset leaves it.
		data.reset();
		this.unlockedFlags = unlockedFlags;
		levelData = new StageList(game).getStage(data.getLevel());
		shapes = new ShapeRenderer();
		// Must run before the nests and ants below are built, because they receive colonyTexture,
		// hitRegion and the animations it assigns.
		loadAnimations();
		units = new ArrayList<Ant>();
		strings = new LocalizedStrings(game);

		// initialize viewport
		if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
			worldWidth = Utils.shortSide;
			worldHeight = (int) (((float) worldWidth) / Gdx.graphics.getWidth() * Gdx.graphics.getHeight());
		} else {
			worldHeight = Utils.shortSide;
			worldWidth = (int) (((float) worldHeight) / Gdx.graphics.getHeight() * Gdx.graphics.getWidth());
		}
		camera = new OrthographicCamera(worldWidth, worldHeight);
		camera.setToOrtho(false, worldWidth, worldHeight);
		// The world size already matches the screen's aspect ratio, so the FitViewport starts
		// without bars.
		viewport = new FitViewport(worldWidth, worldHeight, camera);
		stage = new Stage(viewport);

		bgm = new MusicPlayer(levelData.getBgm(), data);
		battleSound = new SoundEffect("se_maoudamashii_battle12.wav", data);
		powerSound = new SoundEffect("power22.wav", data);
		bombSound = new SoundEffect("bom.wav", data);
		cursorSound = new SoundEffect("cursor.wav", data);
		explosionSound = new SoundEffect("se_maoudamashii_explosion03.wav", data);

		// Generate big font
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
				Gdx.files.internal("fnt" + Utils.fileSeparator + strings.font));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Adding the localized text to the glyph set makes sure its characters exist in the
		// generated font.
		parameter.characters += strings.stageClear;
		parameter.borderColor = Color.BLACK;
		parameter.borderWidth = 3;
		// worldWidth and length() are both ints, so the division truncates before the 0.8 scale; a
		// width of 480 and a 10-character message give 48, then 38.4, cast to 38.
		parameter.size = (int) (worldWidth / strings.stageClear.length() * 0.8);
		titleFont = generator.generateFont(parameter);

		FreeTypeFontGenerator.FreeTypeFontParameter parameter2 = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter2.characters += strings.stageFail;
		parameter2.borderColor = Color.BLACK;
		parameter2.borderWidth = 3;
		parameter2.size = (int) (worldWidth / strings.stageFail.length() * 0.8);
		messageFont = generator.generateFont(parameter2);

		// Released only after both fonts are generated; the generated BitmapFonts stay usable and
		// are disposed in dispose.
		generator.dispose();

		// create player group
		playerGroup = new Group();
		// The world is getLimit() cells of 600 units each. Both groups share these bounds so the
		// Stack overlays them and the ScrollPane scrolls them together. Only playerGroup receives
		// actors here; enemyGroup is passed to each Ant.
		playerGroup.setBounds(0, 0, levelData.getLimit() * 600, worldHeight);
		// create enemy group
		enemyGroup = new Group();
		enemyGroup.setBounds(0, 0, levelData.getLimit() * 600, worldHeight);

		// register groups
		Stack content = new Stack();
		content.add(playerGroup);
		content.add(enemyGroup);

		// create scrollpane
		ScrollPane scrollPane = new ScrollPane(content);
		// Without overscroll the pane stops exactly at the world edges.
		scrollPane.setOverscroll(false, false); // Overscroll false
		scrollPane.setBounds(0, 0, worldWidth, worldHeight);
		stage.addActor(scrollPane);

		// Create background actor
		backgroundTexture = new Texture(Gdx.files.internal("img" + Utils.fileSeparator + levelData.getBackground()));
		// Tiles the background once per 600-unit cell, stretched to the actor's height and tinted
		// with the actor's color.
		Actor background = new Actor() {
			Color color;

			@Override
			public void draw(Batch batch, float alpha) {
				color = getColor();
				batch.setColor(color.r, color.g, color.b, color.a);
				for (int i = 0; i < levelData.getLimit(); i++) {
					batch.draw(backgroundTexture, getX() + i * 600, getY(), 600, getHeight());
				}
			}
		};
		background.setBounds(0, 0, levelData.getLimit() * 600, worldHeight);
		playerGroup.addActor(background);

		// Create nests
		nests = new ArrayList<Nest>();
		// Food starts from the level's spawn limits; a pending flag reward adds 20 and clears the
		// flag, so the bonus is applied once.
		data.setFood(levelData.getSpawnLimits());
		if (data.isFlagReward()) {
			data.addFood(20, 0);
			data.setFlagReward(false);
		}

		spawner = new AntTypeTable(game);
		Meter[] placements = levelData.getPlacements();
		UnitStats2[] initialUnits = levelData.getUnits();
		// Create own nests
		for (Meter placement : placements) {
			Nest nest = new Nest(placement, units, data, colonyTexture, colonyRuinRegion, hitRegion, hitHealAnimation,
					battleSound, explosionSound, shapes, game.fontOutlined);
			playerGroup.addActor(nest);
			nest.setType(placement.getValue());
			if (0 == placement.getValue()) {
				nest.setBounds(20, 20, 80, 80);
			} else {
				nest.setBounds(levelData.getLimit() * 600 - 20 - 80, 20, 80, 80);
				nest.setCollected(data.getFoodEnemy());
			}
			nests.add(nest);
		}
		// Create enemy nests
		ArrayList<Meter> placement = levelData.getPlacementList();
		int count = 0;
		for (int i = 0, length = placement.size(); i < length; i++) {
			Nest nest = new Nest(placement.get(i), units, data, colonyTexture, colonyRuinRegion, hitRegion,
					hitHealAnimation, battleSound, explosionSound, shapes, game.fontOutlined);
			playerGroup.addActor(nest);
			nest.setType(placement.get(i).getValue());
			if (1 == placement.get(i).getValue()) {
				count += 1;
				nest.setBounds(levelData.getLimit() * 600 - 80 - count * 600 * 2.5f, 20, 80, 80);
				nest.setCollected(data.getFoodEnemy());
			}
			nests.add(nest);
		}

		spawners = new ArrayList<AntSpawner>();
		// One AntSpawner is made per type-1 nest. It is bound to that nest's index in nests,
		// which is used as its lane.
		int anum = nests.size();
		for (int i = 0; i < anum; i++) {
			if (nests.get(i).getType() == 1) {
				// Each spawn is forwarded to spawnFromSpawner with the lane set by
				// setSelectedLane, so a spawner whose nest has died produces nothing.
				AntSpawner spawner = new AntSpawner(game, levelData.getStats(), units, nests, 1,
						levelData.getCount(1), data) {
					@Override
					protected void onUnitSpawned(int antType) {
						spawnFromSpawner(antType, getSelectedLane());
					}
				};
				spawner.setSelectedLane(i);
				spawners.add(spawner);
			}
		}

		// Default lane
		int lane = 0;
		for (int i = 0; i < nests.size(); i++) {
			if (nests.get(i).getType() == 1) {
				lane = i;
				break;
			}
		}

		// Send stage ants
		for (UnitStats2 stats : initialUnits) {
			// Null entries in the level's unit array are skipped.
			if (null == stats) {
				continue;
			}
			// Each stage ant starts at the right-edge nest position and re-activates the lane
			// nest; if every entry is null the nest is not activated here.
			addUnit(stats, lane, 1, levelData.getLimit() * 600 - 20 - 80, 20);
			nests.get(lane).setActive(true);
		}

		// Add the stage's listed ants, spaced apart
		ArrayList<UnitStats2> list = levelData.getUnitList();
		int count2 = 0;
		for (UnitStats2 unit : list) {
			// The pre-increment spaces the listed ants 1500 units apart from the right edge; with
			// a limit of 4 the first is at 2400 - 20 - 1500 = 880.
			addUnit(unit, lane, 1, levelData.getLimit() * 600 - 20 - ++count2 * 600 * 2.5f, 20);
		}

		// Create the top table
		topTable = new ClearableTable();
		topTable.setFillParent(true);
		stage.addActor(topTable);

		// Insert buttons
		antButtons = new AntSpawnPanel(levelData.getCount(0), units, game, shapes, atlas, game.fontAccent,
				game.fontSmallAccent, game.fontDigit, cursorSound, data) {
			@Override
			protected void onButtonPressed(int index) {
				// The button index is used as the type index into AntTypeTable, and the ant is
				// spawned for team 0.
				spawnUnitForSide(index, 0);
			}

			@Override
			protected void onAntSelected(UnitStats2 unit) {
				// Cleared first so only one info panel is shown at a time.
				messageTable.clear();
				UnitInfoPanel panel = new UnitInfoPanel(game, unitRegions, game.fontBody);
				panel.showUnit(unit);
				messageTable.add(panel);
			}
		};
		topTable.add(antButtons).top().left().pad(5);

		// Ant count label
		AntCountLabel antCount = new AntCountLabel(game, game.fontXs, units, nests, 0, data);
		antCount.setWrap(true);
		topTable.add(antCount).width(190).height(150).top().expand().pad(5);

		// Create attack/defense switch buttons
		ClearableTable button = new ClearableTable();
		// Id 0 activates every type-0 nest and id 1 deactivates them all; any other id changes
		// nothing.
		modeToggle = new CursorButtonGroup(game.fontLg, false, arrowRegion, strings.attack, strings.defence) {
			@Override
			protected void onButtonClicked(int id) {
				switch (id) {
				case 0:
					for (int j = 0, length = nests.size(); j < length; j++) {
						if (0 == nests.get(j).getType()) {
							nests.get(j).setActive(true);
						}
					}
					break;
				case 1:
					for (int j = 0, length = nests.size(); j < length; j++) {
						if (0 == nests.get(j).getType()) {
							nests.get(j).setActive(false);
						}
					}
					break;
				}
			}
		};

		if (Utils.isPortrait()) {
			modeToggle.rebuild();
		} else {
			modeToggle.refill();
		}
		// The starting highlight follows the saved attack mode of the player.
		if (data.isAttackModePlayer()) {
			modeToggle.highlight(0);
		} else {
			modeToggle.highlight(1);
		}
		button.add(modeToggle);
		button.row();

		// 退却ボタン
		SkinnedButton battleCancelButton = new SkinnedButton(strings.retreat, game.fontLg);
		battleCancelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only sets a flag, which checkLost reads on the next render, so a retreat takes
				// the same failure path and 10-second wait as losing.
				retreatRequested = true;
			}
		});
		button.add(battleCancelButton).minSize(64).padTop(25); // Cancel button
		topTable.add(button).top().right().padTop(5).padRight(5);

		// Prepare the message table
		messageTable = new ClearableTable();
		messageTable.setFillParent(true);
		stage.addActor(messageTable);

		// Establish a tutorial
		if (0 == data.getLevel()) {
			tutorial = new TutorialPanel(game, messageTable, antButtons, modeToggle, battleCancelButton, scrollPane,
					scrollRegion, game.fontSm);
			tutorial.advance();
		}

		overlayActive = false;

		// Play BGM
		bgm.playIfEnabled();

		// The stage takes input from here, while render also polls mouse button 0 directly to
		// dismiss messages.
		Gdx.input.setInputProcessor(stage);
	}

	/**
	 * Works on a copy() of the table entry and spawns a team-1 ant at the lane nest's position;
	 * nothing happens once that nest is no longer alive.
	 */
	private void spawnFromSpawner(int antType, int lane) {
		if (nests.get(lane).isAlive()) {
			UnitStats2 stats = spawner.getType(antType).copy();
			addUnit(stats, lane, 1, nests.get(lane).getX(), nests.get(lane).getY()); // Enemy Ants
		}
	}

	/**
	 * The kind indexes the animation row, so it must be 0..7. The team index must be 0 or 1.
	 */
	private void addUnit(UnitStats2 stats, int lane, int team, float x, float y) {
		// Team selects the row and kind selects the column of the animation tables; assignSlot
		// records both the lane and the team on the ant.
		Ant unit = new Ant(nests, units, walkAnimations[team][stats.getKind()],
				attackAnimations[team][stats.getKind()], explosionAnimation, healAnimation, hitHealAnimation, data,
				shapes, bulletRegion, bombRegion, hitRegion, battleSound, powerSound, bombSound, enemyGroup);
		unit.setType(stats);
		unit.assignSlot(lane, team);
		playerGroup.addActor(unit);
		unit.setBounds(x, y, stats.getWidth(), stats.getHeight());
		// Called after setBounds so the offset applies to the given y.
		unit.jitterY();
		units.add(unit);
	}

	// Button pressing response when specifying specific ants
	private void spawnUnitForSide(int index, int team) {
		// Spawns at the first alive nest of the given team in list order and stops there; if no
		// such nest is alive, nothing is created. Unlike addUnit, it sets only the team, not a
		// lane.
		UnitStats2 stats = spawner.getType(index).copy();
		int antNum = nests.size();
		for (int i = 0; i < antNum; i++) {
			if (nests.get(i).getType() == team && nests.get(i).isAlive()) {
				float x = nests.get(i).getX();
				float y = nests.get(i).getY();

				// Store ants in the unitVector
				Ant unit = new Ant(nests, units, walkAnimations[team][stats.getKind()],
						attackAnimations[team][stats.getKind()], explosionAnimation, healAnimation, hitHealAnimation,
						data, shapes, bulletRegion, bombRegion, hitRegion, battleSound, powerSound, bombSound,
						enemyGroup);
				unit.setType(stats);
				playerGroup.addActor(unit);
				unit.setBounds(x, y, stats.getWidth(), stats.getHeight());
				unit.assignTeam(team);
				unit.jitterY(); // This separates ants' position.
				units.add(unit);
				break;
			}
		}
	}

	// Move to the next level
	public boolean advanceLevel() {
		// If it's not the final stage, move on to the next stage
		boolean isLastStage = true;
		// The level is increased only when another stage exists, and the return value is true when
		// the current stage is the last one. For example, with 5 stages and level 4, 5 < 5 fails,
		// so the level stays 4 and the method returns true.
		StageList stage = new StageList(game);
		if (data.getLevel() + 1 < stage.getStages().size()) {
			data.setLevel(data.getLevel() + 1);
			isLastStage = false;
		}
		return isLastStage;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The stage acts and draws before spawners update, so ants spawned this frame first appear
		// on the next frame.
		stage.act();
		stage.draw();

		// Spawn
		int snum = spawners.size();
		for (int i = 0; i < snum; ++i) {
			spawners.get(i).update(delta);
		}

		if (!finished) {
			// Win is tested before loss, so a frame where both hold counts as a win.
			boolean won = checkWon();
			data.setWinAnimation(won);
			if (won) {
				// Runs before the delay starts, so the saved level is already moved on when the
				// callback opens the start screen.
				boolean isLastStage = advanceLevel();
				messageTable.clear();

				Label label = new Label(strings.stageClear,
						new Label.LabelStyle(titleFont, Color.WHITE));
				messageTable.add(label);

				// Wait 10 seconds before going to the next level.
				finished = true;
				// Screen mode 4 follows clearing the last stage, and mode 3 follows any other
				// clear; a loss also uses 3.
				scheduleAction(10.0f, isLastStage ? new Callback2() {
					@Override
					public void trigger() {
						// The screen disposes itself before asking the game to show the start
						// screen.
						dispose();
						data.setScreenMode(4);
						game.showStartScreen(data);
					}
				} : new Callback2() {
					@Override
					public void trigger() {
						dispose();
						data.setScreenMode(3);
						game.showStartScreen(data);
					}
				});
			} else if (checkLost()) {
				messageTable.clear();

				Label label = new Label(strings.stageFail,
						new Label.LabelStyle(messageFont, Color.WHITE));
				messageTable.add(label);

				// Wait 10 seconds before leaving the battle.
				finished = true;
				scheduleAction(10.0f, new Callback2() {
					@Override
					public void trigger() {
						dispose();
						data.setScreenMode(3);
						game.showStartScreen(data);
					}
				});
			}
		}

		// Control pending action
		if (delayActive) {
			// delayActive is cleared and the timer reset before trigger runs, because the callback
			// disposes this screen.
			delayTimer += delta;
			if (delayTimer >= delayDuration) {
				delayActive = false;
				delayTimer = 0;
				pendingAction.trigger();
			}
		}

		// Process when the instructions are open
		if (Gdx.input.isButtonPressed(0)) {
			overlayActive = true;
			messageTable.clear();
			clearDelay();
		} else if (overlayActive) {
			overlayActive = false;
			if (null != tutorial && tutorial.advance()) {
				tutorial.disposeTexture();
				tutorial = null;
			}
		}
	}

	// True when no enemy nest or enemy unit is left standing
	private boolean checkWon() {
		boolean won = true;
		int nestNum = nests.size();
		for (int i = 0; i < nestNum; i++) {
			if (1 == nests.get(i).getType() && nests.get(i).isAlive()) { // Are there any enemy's bases that are
																				// still standing?
				won = false;
				break;
			}
		}
		int unitNum = units.size();
		for (int i = 0; i < unitNum; i++) {
			if (1 == units.get(i).getTeam() && units.get(i).hasSpecial()) {
				won = false;
				break;
			}
		}
		return won;
	}

	/**
	 * Returns false only when some type-0 nest is alive; an empty nest list leaves it true. A
	 * retreat request forces true no matter what the nests' state is.
	 */
	private boolean checkLost() {
		boolean lost = true;

		// Has own main unit been defeated?
		for (int i = 0, length = nests.size(); i < length; ++i) {
			if (0 == nests.get(i).getType() && nests.get(i).isAlive()) {
				lost = false;
				break;
			}
			lost = true;
		}

		// Has the player clicked the retreat button?
		if (lost || retreatRequested) {
			lost = true;
		}
		return lost;
	}

	// Delay processing
	private void scheduleAction(float time, Callback2 pendingAction) {
		this.pendingAction = pendingAction;
		delayDuration = time;
		delayActive = true;
	}

	/**
	 * Only the duration is zeroed, so a pending action fires at the next check because the timer
	 * is at least 0; with nothing pending, there is no effect.
	 */
	private void clearDelay() {
		delayDuration = 0;
	}

	// Load animations
	public void loadAnimations() {
		// Every team-0 ant sheet is read as 4 columns by 1 row, and the unitRegions entry takes
		// its left quarter, its first frame; a 256-unit-wide region gives a 64-unit frame.
		atlas = new TextureAtlas("img" + Utils.fileSeparator + "antwars.atlas");
		unitRegions = new TextureRegion[8];

		// Load worker ant animation
		antWorkerRegion = atlas.findRegion("antWorker");
		unitRegions[0] = new TextureRegion(antWorkerRegion, 0, 0, antWorkerRegion.getRegionWidth() / 4,
				antWorkerRegion.getRegionHeight() / 1);
		Animation antWorker = Utils.createAnimation(antWorkerRegion, 4, 1, 0.1f);
		antWorkerEatRegion = atlas.findRegion("antWorkerEat");
		// Most attack or eat animations use half the walk frame time, 0.05 against 0.1; the giant
		// uses 0.1 against 0.2.
		Animation antWorkerEat = Utils.createAnimation(antWorkerEatRegion, 4, 1, 0.05f);

		// Load soldier ant animation
		antSoldierRegion = atlas.findRegion("antSoldier");
		unitRegions[1] = new TextureRegion(antSoldierRegion, 0, 0, antSoldierRegion.getRegionWidth() / 4,
				antSoldierRegion.getRegionHeight() / 1);
		Animation antSoldier = Utils.createAnimation(antSoldierRegion, 4, 1, 0.1f);
		antSoldierAtkRegion = atlas.findRegion("antSoldierAtk");
		Animation antSoldierAtk = Utils.createAnimation(antSoldierAtkRegion, 4, 1, 0.05f);

		// Load sniper ant animation
		antGunRegion = atlas.findRegion("antGun");
		unitRegions[2] = new TextureRegion(antGunRegion, 0, 0, antGunRegion.getRegionWidth() / 4,
				antGunRegion.getRegionHeight() / 1);
		Animation antGun = Utils.createAnimation(antGunRegion, 4, 1, 0.1f);
		antGunAtkRegion = atlas.findRegion("antGunAtk");
		Animation antGunAtk = Utils.createAnimation(antGunAtkRegion, 4, 1, 0.05f);

		// Load warrior ant animation
		antGiantRegion = atlas.findRegion("antGiant");
		unitRegions[3] = new TextureRegion(antGiantRegion, 0, 0, antGiantRegion.getRegionWidth() / 4,
				antGiantRegion.getRegionHeight() / 1);
		Animation antGiant = Utils.createAnimation(antGiantRegion, 4, 1, 0.2f);
		antGiantAtkRegion = atlas.findRegion("antGiantAtk");
		Animation antGiantAtk = Utils.createAnimation(antGiantAtkRegion, 4, 1, 0.1f);

		// Load winged ant animation
		antWingRegion = atlas.findRegion("antWing");
		unitRegions[4] = new TextureRegion(antWingRegion, 0, 0, antWingRegion.getRegionWidth() / 4,
				antWingRegion.getRegionHeight() / 1);
		Animation antWing = Utils.createAnimation(antWingRegion, 4, 1, 0.05f);
		antWingAtkRegion = atlas.findRegion("antWingAtk");
		Animation antWingAtk = Utils.createAnimation(antWingAtkRegion, 4, 1, 0.05f);

		// Load Bom ant animation
		antBomRegion = atlas.findRegion("antBom");
		unitRegions[5] = new TextureRegion(antBomRegion, 0, 0, antBomRegion.getRegionWidth() / 4,
				antBomRegion.getRegionHeight() / 1);
		Animation antBom = Utils.createAnimation(antBomRegion, 4, 1, 0.1f);
		antBomAtkRegion = atlas.findRegion("antBomAtk");
		Animation antBomAtk = Utils.createAnimation(antBomAtkRegion, 4, 1, 0.05f);

		// Load Heal ant animation
		antHealRegion = atlas.findRegion("antHeal");
		unitRegions[6] = new TextureRegion(antHealRegion, 0, 0, antHealRegion.getRegionWidth() / 4,
				antHealRegion.getRegionHeight() / 1);
		Animation antHeal = Utils.createAnimation(antHealRegion, 4, 1, 0.05f);
		antHealAtkRegion = atlas.findRegion("antHealAtk");
		Animation antHealAtk = Utils.createAnimation(antHealAtkRegion, 4, 1, 0.05f);

		// Team-1 sheets fill only row 1 of the animation tables and are not added to unitRegions.
		antWorkerBlackRegion = atlas.findRegion("antWorkerBlack");
		Animation antWorkerBlack = Utils.createAnimation(antWorkerBlackRegion, 4, 1, 0.1f);
		antWorkerBlackEatRegion = atlas.findRegion("antWorkerBlackEat");
		Animation antWorkerBlackEat = Utils.createAnimation(antWorkerBlackEatRegion, 4, 1, 0.05f);

		// Load soldier ant animation
		antSoldierBlackRegion = atlas.findRegion("antSoldierBlack");
		Animation antSoldierBlack = Utils.createAnimation(antSoldierBlackRegion, 4, 1, 0.1f);
		antSoldierBlackAtkRegion = atlas.findRegion("antSoldierBlackAtk");
		Animation antSoldierBlackAtk = Utils.createAnimation(antSoldierBlackAtkRegion, 4, 1, 0.05f);

		// Load sniper ant animation
		antSniperBlackRegion = atlas.findRegion("antSniperBlack");
		Animation antSniperBlack = Utils.createAnimation(antSniperBlackRegion, 4, 1, 0.1f);
		antSniperBlackAtkRegion = atlas.findRegion("antSniperBlackAtk");
		Animation antSniperBlackAtk = Utils.createAnimation(antSniperBlackAtkRegion, 4, 1, 0.05f);

		// Load warrior Ant animation
		antGiantBlackRegion = atlas.findRegion("antGiantBlack");
		Animation antGiantBlack = Utils.createAnimation(antGiantBlackRegion, 4, 1, 0.2f);
		antGiantBlackAtkRegion = atlas.findRegion("antGiantBlackAtk");
		Animation antGiantBlackAtk = Utils.createAnimation(antGiantBlackAtkRegion, 4, 1, 0.1f);

		// Load winged ant animation
		antWingBlackRegion = atlas.findRegion("antWingBlack");
		Animation antWingBlack = Utils.createAnimation(antWingBlackRegion, 4, 1, 0.05f);
		antWingBlackAtkRegion = atlas.findRegion("antWingBlackAtk");
		Animation antWingBlackAtk = Utils.createAnimation(antWingBlackAtkRegion, 4, 1, 0.05f);

		// Load bom ant animation
		antBomBlackRegion = atlas.findRegion("antBomBlack");
		Animation antBomBlack = Utils.createAnimation(antBomBlackRegion, 4, 1, 0.1f);
		antBomBlackAtkRegion = atlas.findRegion("antBomBlackAtk");
		Animation antBomBlackAtk = Utils.createAnimation(antBomBlackAtkRegion, 4, 1, 0.05f);

		// Load heal ant animation
		antHealBlackRegion = atlas.findRegion("antHealBlack");
		Animation antHealBlack = Utils.createAnimation(antHealBlackRegion, 4, 1, 0.05f);
		antHealBlackAtkRegion = atlas.findRegion("antHealBlackAtk");
		Animation antHealBlackAtk = Utils.createAnimation(antHealBlackAtkRegion, 4, 1, 0.05f);

		// Load Spider animation
		spiderRegion = atlas.findRegion("spider");
		// The spider sheets are read as a 2x2 grid and reused for both teams in column 7.
		Animation spiderMove = Utils.createAnimation(spiderRegion, 2, 2, 0.2f);
		spiderAtkRegion = atlas.findRegion("spiderAtk");
		Animation spiderAtk = Utils.createAnimation(spiderAtkRegion, 2, 2, 0.1f);

		// Walk cycle animation sheet
		walkAnimations = new Animation[2][8];
		walkAnimations[0][0] = antWorker;
		walkAnimations[0][1] = antSoldier;
		walkAnimations[0][2] = antGun;
		walkAnimations[0][3] = antGiant;
		walkAnimations[0][4] = antWing;
		walkAnimations[0][5] = antBom;
		walkAnimations[0][6] = antHeal;
		walkAnimations[0][7] = spiderMove;
		walkAnimations[1][0] = antWorkerBlack;
		walkAnimations[1][1] = antSoldierBlack;
		walkAnimations[1][2] = antSniperBlack;
		walkAnimations[1][3] = antGiantBlack;
		walkAnimations[1][4] = antWingBlack;
		walkAnimations[1][5] = antBomBlack;
		walkAnimations[1][6] = antHealBlack;
		walkAnimations[1][7] = spiderMove;

		// Animation sheet for attacks
		attackAnimations = new Animation[2][8];
		attackAnimations[0][0] = antWorkerEat;
		attackAnimations[0][1] = antSoldierAtk;
		attackAnimations[0][2] = antGunAtk;
		attackAnimations[0][3] = antGiantAtk;
		attackAnimations[0][4] = antWingAtk;
		attackAnimations[0][5] = antBomAtk;
		attackAnimations[0][6] = antHealAtk;
		attackAnimations[0][7] = spiderAtk;
		attackAnimations[1][0] = antWorkerBlackEat;
		attackAnimations[1][1] = antSoldierBlackAtk;
		attackAnimations[1][2] = antSniperBlackAtk;
		attackAnimations[1][3] = antGiantBlackAtk;
		attackAnimations[1][4] = antWingBlackAtk;
		attackAnimations[1][5] = antBomBlackAtk;
		attackAnimations[1][6] = antHealBlackAtk;
		attackAnimations[1][7] = spiderAtk;

		// Load explosion animation
		explosionTexture = new Texture(Gdx.files.internal("img" + Utils.fileSeparator + "baku2.png"));
		explosionAnimation = Utils.createAnimation(explosionTexture, 7, 2, 0.02f);

		// Load heal animation
		healTexture = new Texture(Gdx.files.internal("img" + Utils.fileSeparator + "heal.png"));
		healAnimation = Utils.createAnimation(healTexture, 4, 3, 0.05f);

		// Load heal hit animation
		hitHealTexture = new Texture(Gdx.files.internal("img" + Utils.fileSeparator + "hitHeal.png"));
		hitHealAnimation = Utils.createAnimation(hitHealTexture, 6, 8, 0.02f);

		// Load arrow image
		arrowRegion = atlas.findRegion("arrow");

		// Load bullet image
		bulletRegion = atlas.findRegion("bullet");

		// Load bomb image
		bombRegion = atlas.findRegion("bom");

		// Load hit effect image
		hitRegion = atlas.findRegion("hit");

		// Load scroll image
		scrollRegion = atlas.findRegion("scroll");

		// Load colony image & ruin region
		colonyTexture = new Texture(Gdx.files.internal("img" + Utils.fileSeparator + "colony128.png"));
		colonyRuinRegion = atlas.findRegion("colony_ruin");
	}

	@Override
	public void resize(int width, int height) {
		// Reset the viewport and camera
		if (width < height) {
			// Repeats the constructor's sizing with the new window size, then updates the viewport
			// with centerCamera set to true so the camera is recentered.
			worldWidth = Utils.shortSide;
			worldHeight = (int) (((float) worldWidth) / width * height);
		} else {
			worldHeight = Utils.shortSide;
			worldWidth = (int) (((float) worldHeight) / height * width);
		}
		stage.getViewport().setWorldWidth(worldWidth);
		stage.getViewport().setWorldHeight(worldHeight);
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// Dispose of ShapeRenderer.
		if (null != shapes) {
			shapes.dispose();
			shapes = null;
		}
		// Clear groups.
		if (null != playerGroup) {
			// The groups and tables are cleared before the stage that owns them is disposed.
			playerGroup.clear();
		}
		if (null != enemyGroup) {
			enemyGroup.clear();
		}
		// Clear tables.
		if (null != topTable) {
			topTable.clear();
		}
		if (null != messageTable) {
			messageTable.clear();
		}
		// Dispose of the stage and its batch.
		if (null != stage) {
			stage.dispose();
			stage = null;
		}

		// Dispose of textures.
		if (null != atlas) {
			atlas.dispose();
			atlas = null;
		}
		if (null != colonyTexture) {
			colonyTexture.dispose();
			colonyTexture = null;
		}
		if (null != explosionTexture) {
			explosionTexture.dispose();
			explosionTexture = null;
		}
		if (null != healTexture) {
			healTexture.dispose();
			healTexture = null;
		}
		if (null != hitHealTexture) {
			hitHealTexture.dispose();
			hitHealTexture = null;
		}
		if (null != backgroundTexture) {
			backgroundTexture.dispose();
			backgroundTexture = null;
		}
		// Dispose of fonts.
		if (null != titleFont) {
			titleFont.dispose();
			titleFont = null;
		}
		if (null != messageFont) {
			messageFont.dispose();
			messageFont = null;
		}
		// Dispose of the Tutorial dialog texture.
		if (null != tutorial) {
			tutorial.disposeTexture();
			tutorial = null;
		}

		// Dispose of sound effects.
		if (null != battleSound) {
			battleSound.dispose();
			battleSound = null;
		}
		if (null != powerSound) {
			powerSound.dispose();
			powerSound = null;
		}
		if (null != bombSound) {
			bombSound.dispose();
			bombSound = null;
		}
		if (null != cursorSound) {
			cursorSound.dispose();
			cursorSound = null;
		}
		if (null != explosionSound) {
			explosionSound.dispose();
			explosionSound = null;
		}

		// Stop and dispose of BGM.
		if (null != bgm) {
			// Music is stopped before its player is disposed.
			bgm.stop();
			bgm.dispose();
			bgm = null;
		}

		// Dispose of the spare texture.
		if (null != spareTexture) {
			spareTexture.dispose();
		}
	}

	private AntWarsGame game; // Game
	private GameData2 data; // Game data
	private boolean[] unlockedFlags; // Flag of unlocked
	/**
	 * Stage config for the current level, fetched from StageList in the constructor.
	 */
	private StageConfig levelData; // All stage data of current level
	private ShapeRenderer shapes; // Shape renderer
	/**
	 * Shared by every nest, ant, spawner and panel; ants are only appended to it here.
	 */
	private ArrayList<Ant> units; // Vector of units
	private LocalizedStrings strings; // Strings record

	private int worldWidth;
	private int worldHeight;
	private OrthographicCamera camera; // Camera
	private FitViewport viewport; // Viewport
	private Stage stage; // Stage
	private MusicPlayer bgm; // BGM
	private SoundEffect battleSound; // Battle sound
	private SoundEffect powerSound; // Power sound
	private SoundEffect bombSound; // Bomb sound
	private SoundEffect cursorSound; // Cursor sound
	private SoundEffect explosionSound; // Explosion sound
	private BitmapFont titleFont; // Font in title
	private BitmapFont messageFont; // Font in message

	/**
	 * playerGroup holds the background, every nest and every ant, while enemyGroup is passed into
	 * each Ant.
	 */
	Group playerGroup; // Group of own stuff
	Group enemyGroup; // Group of hostile entities
	Texture backgroundTexture; // Background texture

	private ArrayList<Nest> nests; // Nest

	/**
	 * Looks up unit stats by type index; both spawn paths take a copy() of the entry.
	 */
	AntTypeTable spawner; // Ant spawner

	/**
	 * One entry per type-1 nest, each updated every frame in render.
	 */
	private ArrayList<AntSpawner> spawners; // Vector of antSpawner
	ClearableTable topTable; // Ant buttons
	private AntSpawnPanel antButtons; // Used to refer to clicked ant information
	private CursorButtonGroup modeToggle; // Cursor buttons for toggling attack/defense modes.
	ClearableTable messageTable; // Paragraph table (in message window)
	TutorialPanel tutorial; // Tutorial panel

	boolean overlayActive; // Was the screen touched in the previous frame?

	final int cellWidth = 600;
	final int viewportUnits = 5;

	/**
	 * Set by the retreat button's listener and not cleared here, so once set, checkLost returns
	 * true on every call.
	 */
	boolean retreatRequested = false;

}
