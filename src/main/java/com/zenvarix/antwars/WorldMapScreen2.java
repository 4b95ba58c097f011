/*
 * Shows the world map: a scaled, scrollable map image with the path between stages drawn over it,
 * an animated ant at the current level, and a menu overlay whose content depends on data's play
 * mode. Each menu callback stores a new play mode and calls rebuildMenu, which clears rootTable
 * and builds the matching menu. render draws the stage, then checks flags[0] to apply the result
 * that pendingReward selects, and advances the timer that scheduleCallback starts. The actions and
 * flags arrays are shared with the creator of the screen. Before leaving for the start screen,
 * from battle or from load, the screen disposes its own resources.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

public class WorldMapScreen2 implements Screen {

    private AntWarsGame game;
    private GameData2 data;

    /**
     * Callbacks supplied by the creator; the menu builders check the entries at 4, 5 and 6 for
     * null before offering an entry that needs them.
     */
    Callback[] actions;
    /**
     * Shared with the creator: render reads and clears flags[0], and flags[1] decides whether the
     * reward and remove-ad entries are live buttons or loading labels; this class only reads
     * flags[1].
     */
    private boolean[] flags;

    // Labels and messages
    private LocalizedStrings texts;

    /**
     * Holds firstSlot or secondSlot, set just before actions[4] runs so render knows which
     * follow-up step to take; its default of 0 equals firstSlot.
     */
    int pendingReward;
    /**
     * Timer state shared by scheduleCallback, skipDelay and render: moving starts the count,
     * elapsedTime adds up frame deltas and finishCallback runs once elapsedTime reaches
     * moveDuration.
     */
    Callback2 finishCallback;
    float elapsedTime;
    float moveDuration;
    boolean moving;

    /**
     * Positions in iconRegions; the constructor fills positions 0 to 6.
     */
    final int workerIndex = 0;
    final int soldierIndex = 1;
    final int gunIndex = 2;
    final int giantIndex = 3;
    final int wingIndex = 4;
    final int bombIndex = 5;
    final int healIndex = 6;
    final int rewardIndex = 7;

    /**
     * Possible values of pendingReward; render uses them as case labels, which works because they
     * are final int fields set to constants.
     */
    final int firstSlot = 0;
    final int secondSlot = 1;

    TextureAtlas atlas;

    private Texture worldMap;
    /**
     * Virtual view size with the shorter side fixed at Utils.shortSide and the longer side scaled
     * to keep the screen's aspect ratio.
     */
    private int viewWidth;
    private int viewHeight;

    private OrthographicCamera camera;
    private FitViewport viewport;
    private Stage stage;
    private MusicPlayer music;
    private SoundEffect sound;

    private ScrollPane scrollPane;
    private Texture blankTexture;

    /**
     * Stage positions in unscaled map pixels; every use multiplies them by scalingFactor.
     */
    private ArrayList<StageConfig> nodes;
    private int nodeCount;

    private TextureRegion arrowRegion;
    private TextureRegion workerRegion;
    private TextureRegion soldierRegion;
    private TextureRegion gunRegion;
    private TextureRegion giantRegion;
    private TextureRegion wingRegion;
    private TextureRegion bombRegion;
    private TextureRegion healRegion;
    private TextureRegion rewardRegion;

    private Animation workerAnimation;
    private Animation rewardAnimation;

    private AnimatedSprite antSprite;

    private ClearableTable rootTable;

    TextureRegion[] iconRegions;

    /**
     * data.getLevel() indexes nodes here, so it must lie between 0 and nodeCount - 1 when the
     * screen is built.
     */
    public WorldMapScreen2(AntWarsGame game, GameData2 data, Callback[] actions, boolean[] flags) {
        this.game = game;
        this.data = data;
        this.actions = actions;
        this.flags = flags;

        texts = new LocalizedStrings(this.game);

        atlas = new TextureAtlas("img" + Utils.fileSeparator + "antwars.atlas");
        worldMap = new Texture(Gdx.files.internal("img" + Utils.fileSeparator + "WorldMap.png"));

        // The shorter screen side maps to Utils.shortSide. For example, with shortSide 480 a 1080
        // by 1920 portrait screen gives viewHeight 480 / 1080 * 1920 = 853 after truncation.
        if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
            viewWidth = Utils.shortSide;
            viewHeight = (int) (viewWidth / (float) Gdx.graphics.getWidth() * Gdx.graphics.getHeight());
        } else {
            viewHeight = Utils.shortSide;
            viewWidth = (int) (viewHeight / (float) Gdx.graphics.getHeight() * Gdx.graphics.getWidth());
        }

        camera = new OrthographicCamera(viewWidth, viewHeight);
        camera.setToOrtho(false, viewWidth, viewHeight);
        viewport = new FitViewport(viewWidth, viewHeight, camera);
        stage = new Stage(viewport);

        music = new MusicPlayer("town02.mp3", this.data);
        sound = new SoundEffect("cursor.wav", this.data);

        // Taking the larger ratio makes the map cover the view in both directions. A 1000 by 800
        // map in a 480 by 853 view gives max(0.48, 1.066) = 1.066, so the map becomes about 1066
        // by 853 and scrolls only sideways.
        float scalingFactor = Math.max(
                viewWidth / (float) worldMap.getWidth(),
                viewHeight / (float) worldMap.getHeight());

        // The map image also draws the stage path on top of itself with the game's ShapeRenderer.
        Image image = new Image(worldMap) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                // The batch must end before the ShapeRenderer begins and must begin again
                // afterwards, because only one can draw at a time. The copied matrices and the
                // translation by the image position keep the shapes aligned with the map as it
                // scrolls.
                batch.end();
                game.shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
                game.shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
                game.shapeRenderer.translate(getX(), getY(), 0);
                game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                // Each node gets an outgoing segment to the next node, except the last one, then
                // two circles.
                for (int i = 0; i < nodeCount; i++) {
                    if (i + 1 < nodeCount) {
                        // Segments and circles of stages below the current level are grey and the
                        // rest are white; the 7-wide line is an outline and the 3-wide cyan line
                        // drawn over it is the fill.
                        if (WorldMapScreen2.this.data.getLevel() > i) {
                            game.shapeRenderer.setColor(0.5f, 0.5f, 0.5f, 1);
                        } else {
                            game.shapeRenderer.setColor(1, 1, 1, 1);
                        }
                        game.shapeRenderer.rectLine(nodes.get(i).getX() * scalingFactor, nodes.get(i).getY() * scalingFactor,
                                nodes.get(i + 1).getX() * scalingFactor, nodes.get(i + 1).getY() * scalingFactor, 7);
                        game.shapeRenderer.setColor(0, 1, 1, 1);
                        game.shapeRenderer.rectLine(nodes.get(i).getX() * scalingFactor, nodes.get(i).getY() * scalingFactor,
                                nodes.get(i + 1).getX() * scalingFactor, nodes.get(i + 1).getY() * scalingFactor, 3);
                    }
                    if (WorldMapScreen2.this.data.getLevel() > i) {
                        game.shapeRenderer.setColor(0.5f, 0.5f, 0.5f, 1);
                    } else {
                        game.shapeRenderer.setColor(1, 1, 1, 1);
                    }
                    // A radius-7 circle in the state colour with a radius-5 blue circle over it
                    // gives each node a ring.
                    game.shapeRenderer.circle(nodes.get(i).getX() * scalingFactor, nodes.get(i).getY() * scalingFactor, 7);
                    game.shapeRenderer.setColor(0, 0.4f, 1, 1);
                    game.shapeRenderer.circle(nodes.get(i).getX() * scalingFactor, nodes.get(i).getY() * scalingFactor, 5);
                }
                game.shapeRenderer.end();
                batch.begin();
            }
        };

        Group group = new Group();
        // The group is sized to the scaled map so the scroll pane knows the full area it can
        // scroll over.
        group.setBounds(0, 0, worldMap.getWidth() * scalingFactor, worldMap.getHeight() * scalingFactor);

        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPane = new ScrollPane(group, scrollPaneStyle);
        // With overscroll off, dragging stops at the map edges.
        scrollPane.setOverscroll(false, false);
        scrollPane.setBounds(0, 0, viewWidth, viewHeight);
        stage.addActor(scrollPane);
        image.setBounds(0, 0, worldMap.getWidth() * scalingFactor, worldMap.getHeight() * scalingFactor);
        group.addActor(image);

        // A 32 by 32 opaque black texture serves as the background of the level info list; the
        // pixmap can be disposed once the texture is made from it.
        Pixmap pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
        pixmap.setColor(0, 0, 0, 1);
        pixmap.fillRectangle(0, 0, 32, 32);
        blankTexture = new Texture(pixmap);
        pixmap.dispose();

        nodes = new StageList(this.game).getStages();
        nodeCount = nodes.size();

        arrowRegion = atlas.findRegion("arrow");

        workerRegion = atlas.findRegion("antWorker");
        soldierRegion = atlas.findRegion("antSoldier");
        gunRegion = atlas.findRegion("antGun");
        giantRegion = atlas.findRegion("antGiant");
        wingRegion = atlas.findRegion("antWing");
        bombRegion = atlas.findRegion("antBom");
        healRegion = atlas.findRegion("antHeal");
        rewardRegion = atlas.findRegion("rewardAnt");

        // Both animations use 0.1 as frame time; rewardAnimation replaces the worker animation on
        // antSprite once the reward is taken.
        workerAnimation = Utils.createAnimation(workerRegion, 4, 1, 0.1f);
        rewardAnimation = Utils.createAnimation(rewardRegion, 4, 2, 0.1f);

        antSprite = new AnimatedSprite(workerAnimation);
        // The 64 by 64 sprite is centred on the current node (minus 32) and lifted by 10. With
        // node (100, 200) and scalingFactor 1.5 it lands at (118, 278).
        antSprite.setBounds(nodes.get(this.data.getLevel()).getX() * scalingFactor - 32, nodes.get(this.data.getLevel()).getY() * scalingFactor - 32 + 10, 64, 64);
        group.addActor(antSprite);

        // After a win the ant starts on the previous node and moves to the current one over 1
        // second; level - 1 is a valid index only because level is above 0. The move target has no
        // 10-unit lift, so the sprite ends 10 units lower than a direct placement. Clearing the
        // flag keeps the move from replaying the next time the screen is built.
        if (this.data.getLevel() > 0 && this.data.isWinAnimation()) {
            antSprite.setPosition(nodes.get(this.data.getLevel() - 1).getX() * scalingFactor - 32, nodes.get(this.data.getLevel() - 1).getY() * scalingFactor - 32);
            antSprite.addAction(Actions.moveTo(nodes.get(this.data.getLevel()).getX() * scalingFactor - 32,
                    nodes.get(this.data.getLevel()).getY() * scalingFactor - 32, 1));
            this.data.setWinAnimation(false);
        }

        // layout must run first so getMaxY is known before the scroll position is set, and smooth
        // scrolling is off so the view jumps straight to the node instead of gliding there.
        scrollPane.layout();
        scrollPane.setSmoothScrolling(false);
        // Centres the current node horizontally in the view.
        scrollPane.setScrollX(nodes.get(this.data.getLevel()).getX() * scalingFactor - scrollPane.getWidth() / 2);
        // Scroll Y counts down from the top while node Y counts up from the bottom, hence the
        // flip. With pane height 800 and map height 1000 (maxY 200), a node at y 500 gives 800 +
        // 200 - 500 - 400 = 100.
        scrollPane.setScrollY(scrollPane.getHeight() + scrollPane.getMaxY() - nodes.get(this.data.getLevel()).getY() * scalingFactor - scrollPane.getHeight() / 2);

        // rootTable is added after the scroll pane, so it draws on top of the map and receives
        // touches first.
        rootTable = new ClearableTable();
        rootTable.setFillParent(true);
        stage.addActor(rootTable);

        // The stage becomes the input processor, so both the map and the menu receive touches.
        Gdx.input.setInputProcessor(stage);

        // Each icon is the left quarter of its sheet at full height.
        iconRegions = new TextureRegion[8];
        iconRegions[workerIndex] = new TextureRegion(workerRegion, 0, 0, workerRegion.getRegionWidth() / 4, workerRegion.getRegionHeight() / 1);
        iconRegions[soldierIndex] = new TextureRegion(soldierRegion, 0, 0, soldierRegion.getRegionWidth() / 4, soldierRegion.getRegionHeight() / 1);
        iconRegions[gunIndex] = new TextureRegion(gunRegion, 0, 0, gunRegion.getRegionWidth() / 4, gunRegion.getRegionHeight() / 1);
        iconRegions[giantIndex] = new TextureRegion(giantRegion, 0, 0, giantRegion.getRegionWidth() / 4, giantRegion.getRegionHeight() / 1);
        iconRegions[wingIndex] = new TextureRegion(wingRegion, 0, 0, wingRegion.getRegionWidth() / 4, wingRegion.getRegionHeight() / 1);
        iconRegions[bombIndex] = new TextureRegion(bombRegion, 0, 0, bombRegion.getRegionWidth() / 4, bombRegion.getRegionHeight() / 1);
        iconRegions[healIndex] = new TextureRegion(healRegion, 0, 0, healRegion.getRegionWidth() / 4, healRegion.getRegionHeight() / 1);

        music.playIfEnabled();
        // Play mode 0 is the main menu, so the screen always opens there.
        this.data.setPlayMode(0);

        rebuildMenu();
    }

    /**
     * Clears rootTable and builds the menu for data's current play mode. Each callback below
     * stores a play mode and calls rebuildMenu again, so navigating always clears the menu and
     * builds it anew. Play mode 7 is set only by render, and any unknown mode leaves the table
     * empty.
     */
    private void rebuildMenu() {
        rootTable.clear();

        final Callback2 mainMenu = new Callback2() {
            @Override
            public void trigger() {
                WorldMapScreen2.this.data.setPlayMode(0);
                rebuildMenu();
            }
        };
        final Callback2 loadGame = new Callback2() {
            @Override
            public void trigger() {
                WorldMapScreen2.this.data.setPlayMode(1);
                rebuildMenu();
            }
        };
        final Callback2 save = new Callback2() {
            @Override
            public void trigger() {
                WorldMapScreen2.this.data.setPlayMode(2);
                rebuildMenu();
            }
        };
        final Callback2 levelInfo = new Callback2() {
            @Override
            public void trigger() {
                WorldMapScreen2.this.data.setPlayMode(3);
                rebuildMenu();
            }
        };
        final Callback2 options = new Callback2() {
            @Override
            public void trigger() {
                WorldMapScreen2.this.data.setPlayMode(4);
                rebuildMenu();
            }
        };
        final Callback2 rewardPrompt = new Callback2() {
            @Override
            public void trigger() {
                WorldMapScreen2.this.data.setPlayMode(5);
                rebuildMenu();
            }
        };
        final Callback2 removeAdPrompt = new Callback2() {
            @Override
            public void trigger() {
                WorldMapScreen2.this.data.setPlayMode(6);
                rebuildMenu();
            }
        };
        // Disposes the screen before moving on; screen mode 2 is stored in data before
        // showStartScreen receives it.
        final Callback2 startBattle = new Callback2() {
            @Override
            public void trigger() {
                WorldMapScreen2.this.dispose();
                WorldMapScreen2.this.data.setScreenMode(2);
                WorldMapScreen2.this.game.showStartScreen(WorldMapScreen2.this.data);
            }
        };

        switch (data.getPlayMode()) {
            case 0:
                buildMainMenu(loadGame, save, levelInfo, options, startBattle, rewardPrompt);
                break;
            case 1:
                buildLoadMenu(mainMenu);
                break;
            case 2:
                buildSaveMenu(mainMenu);
                break;
            case 3:
                buildLevelInfo(mainMenu, levelInfo);
                break;
            case 4:
                buildOptionsMenu(mainMenu, options, removeAdPrompt);
                break;
            case 5:
                buildRewardPrompt(mainMenu);
                break;
            case 6:
                buildRemoveAdPrompt(options);
                break;
            case 7:
                buildRestartMessage(mainMenu);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the main menu: the level label at top right, the optional reward entry, and a row of
     * five choices at the bottom left whose index selects the callback to trigger.
     */
    private void buildMainMenu(final Callback2 loadGame, final Callback2 save,
            final Callback2 levelInfo, final Callback2 options,
            final Callback2 startBattle, final Callback2 rewardPrompt) {
        TextPanel levelLabel = new TextPanel(game.fontXl);
        levelLabel.setText(texts.level + " " + data.getLevelStr());
        rootTable.add(levelLabel).top().right();
        rootTable.row();

        // The reward entry needs actions[4] and actions[6], and shows only while the reward has not
        // been taken. Until flags[1] is true it shows a loading label with no listener.
        if (actions[4] != null && actions[6] != null && !data.isFlagReward()) {
            if (flags[1]) {
                SkinnedButton btnReward = new SkinnedButton(texts.reward, game.fontMd);
                btnReward.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        rewardPrompt.trigger();
                    }
                });
                rootTable.add(btnReward).minSize(48).top().right();
            } else {
                SkinnedButton btnLoading = new SkinnedButton(texts.loading, game.fontMd);
                rootTable.add(btnLoading).minSize(48).top().right();
            }
            rootTable.row();
        }

        // Index 0 starts the battle and indices 1 to 4 open the load, save, info and options
        // menus, in the order of the labels.
        ToggleButtonGroup buttons = new ToggleButtonGroup(new String[]{
                texts.go, texts.load, texts.save, texts.info, texts.config
        }, game.fontXxl) {
            @Override
            protected void onSingleSelect(int index) {
                switch (index) {
                    case 0: startBattle.trigger(); break;
                    case 1: loadGame.trigger(); break;
                    case 2: save.trigger(); break;
                    case 3: levelInfo.trigger(); break;
                    case 4: options.trigger(); break;
                    default: break;
                }
            }
        };

        // Portrait and landscape build the button group in different ways, by rebuild and by
        // refill.
        if (Utils.isPortrait()) {
            buttons.rebuild();
        } else {
            buttons.refill();
        }

        rootTable.add(buttons).bottom().left().expand();
    }

    /**
     * Hands the save layout to SaveLoadMenu; Back returns to the main menu, and a finished save
     * plays the cursor sound only when sound is on and the effect still exists.
     */
    private void buildSaveMenu(final Callback2 mainMenu) {
        rootTable.clear();
        SaveLoadMenu saveMenu = new SaveLoadMenu(game) {
            @Override
            protected void onBack() {
                mainMenu.trigger();
            }

            @Override
            protected void onSaved() {
                if (WorldMapScreen2.this.data.isSound() && WorldMapScreen2.this.sound != null) {
                    WorldMapScreen2.this.sound.play();
                }
            }
        };
        saveMenu.buildSaveMenu(rootTable, data, game.fontXl, game.fontLg, viewWidth);
    }

    /**
     * A chosen save replaces this screen's data, and the screen disposes itself before
     * showStartScreen receives the loaded data.
     */
    private void buildLoadMenu(final Callback2 mainMenu) {
        rootTable.clear();
        SaveLoadMenu loadMenu = new SaveLoadMenu(game) {
            @Override
            protected void onBack() {
                mainMenu.trigger();
            }

            @Override
            protected void onLoad(GameData2 loaded) {
                WorldMapScreen2.this.data = loaded;
                WorldMapScreen2.this.dispose();
                WorldMapScreen2.this.game.showStartScreen(WorldMapScreen2.this.data);
            }
        };
        loadMenu.buildLoadMenu(rootTable, data, game.fontXl, game.fontLg, viewWidth);
    }

    /**
     * Lists one UnitInfoPanel for each ant type from 0 to config.getCount(0) - 1 for the current
     * stage, in a 300-wide scroll pane over the black background, with a Back button below. A
     * count of 0 leaves the list empty.
     */
    private void buildLevelInfo(final Callback2 mainMenu, final Callback2 options) {
        ClearableTable container = new ClearableTable();
        container.setBackground(new SpriteDrawable(new Sprite(blankTexture)));

        ScrollPane.ScrollPaneStyle paneStyle = new ScrollPane.ScrollPaneStyle();
        ScrollPane pane = new ScrollPane(container, paneStyle);
        pane.setOverscroll(false, false);

        AntTypeTable antTypes = new AntTypeTable(game);
        StageConfig config = new StageList(game).getStage(data.getLevel());

        for (int i = 0; i < config.getCount(0); i++) {
            UnitInfoPanel unitInfo = new UnitInfoPanel(game, iconRegions, game.fontBody);
            unitInfo.showUnit(antTypes.getType(i));
            container.add(unitInfo).expand().fill();
        }

        rootTable.add(pane).width(300).center().expand();
        rootTable.row();

        SkinnedButton back = new SkinnedButton(texts.back, game.fontXl);
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainMenu.trigger();
            }
        });

        rootTable.add(back).pad(2f).left().bottom().minWidth(64).minHeight(64);
    }

    /**
     * Builds music and sound toggles, an optional remove-ad entry and Back. Each toggle stores its
     * setting and calls options.trigger, which rebuilds this menu so the highlight shows the new
     * state.
     */
    private void buildOptionsMenu(final Callback2 mainMenu, final Callback2 options, final Callback2 buyRemoveAd) {
        int width = viewWidth;
        int height = viewHeight;

        ClearableTable optionsTable = new ClearableTable();
        rootTable.add(optionsTable).expand().fill();

        ClearableTable musicTable = new ClearableTable();
        optionsTable.add(musicTable).expand().center();

        CursorButtonGroup musicButtons = new CursorButtonGroup(game.fontXl, false, arrowRegion,
                texts.musicOn, texts.musicOff) {
            @Override
            protected void onButtonClicked(int index) {
                switch (index) {
                    case 0: {
                        WorldMapScreen2.this.data.setMusic(true);
                        break;
                    }
                    case 1: {
                        WorldMapScreen2.this.data.setMusic(false);
                        break;
                    }
                    default: break;
                }
                // The cursor sound plays after the new setting is stored, and playIfEnabled then
                // applies the music setting at once.
                WorldMapScreen2.this.sound.play();
                WorldMapScreen2.this.music.playIfEnabled();
                options.trigger();
            }
        };

        if (viewWidth < viewHeight) {
            musicButtons.rebuild();
        } else {
            musicButtons.rebuild();
        }
        musicTable.add(musicButtons);

        if (data.isMusic()) {
            musicButtons.highlight(0);
        } else {
            musicButtons.highlight(1);
        }

        // In portrait the sound toggles go below the music toggles; otherwise the two sit side by
        // side.
        if (viewWidth < viewHeight) {
            optionsTable.row();
        }

        ClearableTable soundTable = new ClearableTable();
        optionsTable.add(soundTable).expand().center();

        CursorButtonGroup soundButtons = new CursorButtonGroup(game.fontXl, false, arrowRegion,
                texts.soundOn, texts.soundOff) {
            @Override
            protected void onButtonClicked(int index) {
                switch (index) {
                    case 0: {
                        WorldMapScreen2.this.data.setSound(true);
                        options.trigger();
                        break;
                    }
                    case 1: {
                        WorldMapScreen2.this.data.setSound(false);
                        options.trigger();
                        break;
                    }
                    default: break;
                }
                WorldMapScreen2.this.sound.play();
            }
        };

        if (viewWidth < viewHeight) {
            soundButtons.rebuild();
        } else {
            soundButtons.rebuild();
        }
        soundTable.add(soundButtons);

        if (data.isSound()) {
            soundButtons.highlight(0);
        } else {
            soundButtons.highlight(1);
        }

        rootTable.row();

        // The remove-ad entry needs actions[4] and actions[5]. While flags[1] is false it shows an
        // untouchable loading button.
        if (actions[4] != null && actions[5] != null) {
            if (flags[1]) {
                SkinnedButton btnRemoveAd = new SkinnedButton(texts.removeAd, game.fontXl);
                btnRemoveAd.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        buyRemoveAd.trigger();
                    }
                });
                rootTable.add(btnRemoveAd).minSize(64).expand();
            } else {
                SkinnedButton btnRemoveAd = new SkinnedButton(texts.loading, game.fontXl);
                btnRemoveAd.setTouchable(Touchable.disabled);
                rootTable.add(btnRemoveAd).minSize(64).expand();
            }
            rootTable.row();
        }

        SkinnedButton back = new SkinnedButton(texts.back, game.fontXl);
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainMenu.trigger();
            }
        });

        rootTable.add(back).pad(2f).left().minWidth(64).minHeight(64);
    }

    /**
     * Asks whether to take the reward. A yes, with both actions[4] and actions[6] present, starts
     * actions[4]; any answer returns to the main menu, and render applies the result later.
     */
    private void buildRewardPrompt(final Callback2 mainMenu) {
        rootTable.clear();

        TextPanel message = new TextPanel(game.fontSm);
        message.setWrap(true);
        message.setText(texts.formatRewardDesc(String.valueOf(20)));
        rootTable.add(message).width(viewWidth * 0.8f).center();
        rootTable.row();

        ToggleButtonGroup answers = new ToggleButtonGroup(new String[]{
                texts.yes, texts.no
        }, game.fontXxl) {
            @Override
            protected void onSingleSelect(int index) {
                // The slot is recorded before actions[4] runs so that render knows which follow-up
                // step to run once flags[0] turns true.
                if (index == 0 && actions[4] != null && actions[6] != null) {
                    pendingReward = firstSlot;
                    actions[4].invoke();
                }
                mainMenu.trigger();
            }
        };
        rootTable.add(answers).center();
    }

    /**
     * Asks whether to remove ads and returns to the options menu afterwards. A yes, with both
     * actions[4] and actions[5] present, starts actions[4].
     */
    private void buildRemoveAdPrompt(final Callback2 options) {
        rootTable.clear();

        TextPanel message = new TextPanel(game.fontSm);
        message.setWrap(true);
        message.setText(texts.formatRemoveAdDesc(String.valueOf(1)));
        rootTable.add(message).width(viewWidth * 0.8f).center();
        rootTable.row();

        ToggleButtonGroup answers = new ToggleButtonGroup(new String[]{
                texts.yes, texts.no
        }, game.fontXxl) {
            @Override
            protected void onSingleSelect(int index) {
                // The secondSlot choice leads render to run actions[5] and then show the final
                // message in play mode 7.
                if (index == 0 && actions[4] != null && actions[5] != null) {
                    pendingReward = secondSlot;
                    actions[4].invoke();
                }
                options.trigger();
            }
        };
        rootTable.add(answers).center();
    }

    /**
     * Shows the restart message and returns to the main menu after 5 seconds, or on the frame
     * after a tap on the menu. Play mode 7 stays in data until that callback sets mode 0.
     */
    private void buildRestartMessage(final Callback2 callback) {
        TextPanel message = new TextPanel(game.fontSm);
        message.setWrap(true);
        message.setText(texts.restart);
        rootTable.add(message).width(384).center();

        scheduleCallback(5f, callback);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The stage acts before it draws, so actions such as the ant's move advance before the
        // frame is shown.
        stage.act(delta);
        stage.draw();

        // flags[0] is polled every frame rather than acted on in a callback, so the reward result
        // is applied on the render thread. pendingReward picks which step runs: firstSlot runs
        // actions[6] and marks the reward taken, secondSlot runs actions[5] and switches to play
        // mode 7. The flag is cleared before rebuildMenu so the same result is applied only once.
        if (flags[0]) {
            switch (pendingReward) {
                case firstSlot:
                    actions[6].invoke();
                    data.setFlagReward(true);
                    antSprite.setAnimation(rewardAnimation);
                    break;
                case secondSlot:
                    actions[5].invoke();
                    data.setPlayMode(7);
                    break;
                default:
                    break;
            }
            flags[0] = false;
            rebuildMenu();
        }

        // Example: with a 5-second delay at 60 frames per second this branch runs for about 300
        // frames. A tap sets moveDuration to 0, so the next frame finishes at once. On finishing,
        // rootTable goes back to childrenOnly and the callback runs.
        if (moving) {
            elapsedTime += delta;
            if (elapsedTime >= moveDuration) {
                moving = false;
                elapsedTime = 0;
                rootTable.setTouchable(Touchable.childrenOnly);
                finishCallback.trigger();
            }
        }
    }

    /**
     * rootTable becomes touchable as a whole, so a tap anywhere on it reaches the new listener and
     * cuts the delay short.
     */
    private void scheduleCallback(float duration, Callback2 callback) {
        rootTable.setTouchable(Touchable.enabled);
        rootTable.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                skipDelay();
            }
        });
        finishCallback = callback;
        moveDuration = duration;
        moving = true;
    }

    private void skipDelay() {
        // elapsedTime is never negative, so the next render call sees the delay as over.
        moveDuration = 0;
    }

    /**
     * Recomputes the view size the same way the constructor does; menus built afterwards use the
     * new viewWidth, and the viewport is updated with its camera centred.
     */
    @Override
    public void resize(int width, int height) {
        if (width < height) {
            viewWidth = Utils.shortSide;
            viewHeight = (int) (viewWidth / (float) width * height);
        } else {
            viewHeight = Utils.shortSide;
            viewWidth = (int) (viewHeight / (float) height * width);
        }
        stage.getViewport().update(width, height, true);
    }

    /**
     * Every resource is nulled after it is disposed, so calling dispose again, from quit or load
     * and then from the framework, does nothing.
     */
    @Override
    public void dispose() {
        if (stage != null) {
            stage.dispose();
            stage = null;
        }
        if (atlas != null) {
            atlas.dispose();
            atlas = null;
        }
        if (blankTexture != null) {
            blankTexture.dispose();
            blankTexture = null;
        }
        if (worldMap != null) {
            worldMap.dispose();
            worldMap = null;
        }
        if (music != null) {
            // The music is stopped before it is released.
            music.stop();
            music.dispose();
            music = null;
        }
        if (sound != null) {
            sound.dispose();
            sound = null;
        }
    }

    @Override
    public void hide() { }

    @Override
    public void pause() { }

    @Override
    public void resume() { }

    /**
     * Nothing happens on show; the constructor already sets the input processor and starts the
     * music.
     */
    @Override
    public void show() { }
}
