/*
 * Runs a title menu over a background where ants keep walking right from a colony image. Each menu
 * button stores a play mode in the shared GameData2 and calls refreshMenu, which clears the menu
 * table and builds the page for that mode. Start and load dispose this screen and hand the data to
 * showStartScreen. The render loop drives the ant spawner and one pending delayed action armed by
 * scheduleAction. Option callbacks and flags come from the caller and are read every frame, so
 * raising flag 0 from outside switches the menu to the restart page.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;
import java.util.LinkedList;

public class BattleScreen2 implements Screen {

    /**
     * Standalone textures kept apart from the atlas, so dispose frees each on its own.
     */
    private Texture backgroundTexture;
    private Texture colonyTexture;

    private TextureRegion colonyRuinRegion;
    /**
     * Indexed [team][kind]: row 0 uses the plain sheets, row 1 the Black sheets, kinds 0 to 6 are
     * filled and column 7 stays null. This array holds each kind's base sheet; enemyAnimations
     * holds its Eat or Atk sheet at the same index.
     */
    private Animation[][] playerAnimations;
    private Animation[][] enemyAnimations;

    /**
     * Kept as fields after loadTextures builds the animations from them.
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

    /**
     * Backs every region and animation built in loadTextures, so disposing it invalidates all of
     * them.
     */
    TextureAtlas atlas;

    /**
     * Single pending delayed action: scheduleAction stores it and sets waiting, render adds each
     * delta to elapsed and fires it once elapsed reaches pauseDuration. Scheduling again before it
     * fires replaces the action and duration but keeps the elapsed time.
     */
    Callback2 nextAction;
    float elapsed;
    float pauseDuration;

    boolean waiting;

    final int slotZero;
    final int slotOne;
    final int slotTwo;
    final int slotThree;
    final int slotFour;
    final int slotFive;
    final int slotSix;
    final int slotFiveAlt;

    private AntWarsGame game;

    private GameData2 data;
    /**
     * Hooks from the caller; only slots 1, 2, 4 and 5 are read here, and a null slot hides or
     * skips its option.
     */
    Callback[] optionCallbacks;
    /**
     * The caller's own array: flag 0 asks render to run slot 5 and show the restart page and is
     * cleared here, flag 1 picks the remove-ad label over the loading label.
     */
    boolean[] flags;

    private LocalizedStrings strings;

    /**
     * World size in view units; resize recomputes it, and each walking ant reads viewWidth every
     * frame for its exit check.
     */
    private int viewWidth;
    private int viewHeight;

    private OrthographicCamera camera;
    private FitViewport viewport;
    private Stage stage;
    private Group root;
    private ClearableTable menuTable;
    private BitmapFont font;

    AntTypeTable spawner;
    /**
     * Seconds until the next spawn; render spawns and resets it to 5 once it drops below zero, so
     * starting at 2 brings the first ant in sooner.
     */
    float spawnTimer;

    /**
     * Only sets play mode 0; the menu page itself is built by refreshMenu, which resize calls.
     */
    public BattleScreen2(AntWarsGame game, GameData2 data, Callback[] optionCallbacks, boolean[] callbackFlags) {
        slotZero = 0;
        slotOne = 1;
        slotTwo = 2;
        slotThree = 3;
        slotFour = 4;
        slotFive = 5;
        slotSix = 6;
        slotFiveAlt = 5;

        this.game = game;
        this.data = data;

        this.optionCallbacks = optionCallbacks;
        this.flags = callbackFlags;

        this.strings = new LocalizedStrings(this.game);

        // Must come before the Images below, which read backgroundTexture and colonyTexture.
        this.loadTextures();

        // Fixes the short side to Utils.shortSide and scales the long side by the screen's aspect
        // ratio. For example, with a short side of 480 on a 1080x1920 portrait screen, height =
        // 480 / 1080 * 1920 = 853.33, cast down to 853.
        if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
            this.viewWidth = Utils.shortSide;
            this.viewHeight = (int) (((float) this.viewWidth / Gdx.graphics.getWidth()) * Gdx.graphics.getHeight());
        } else {
            this.viewHeight = Utils.shortSide;
            this.viewWidth = (int) (((float) this.viewHeight / Gdx.graphics.getHeight()) * Gdx.graphics.getWidth());
        }

        this.camera = new OrthographicCamera(this.viewWidth, this.viewHeight);
        // y-up with the origin at the bottom-left, matching the bottom-left bounds used for the
        // colony and the ants.
        this.camera.setToOrtho(false, this.viewWidth, this.viewHeight);

        this.viewport = new FitViewport(this.viewWidth, this.viewHeight, this.camera);

        this.stage = new Stage(this.viewport);

        // Holds the background, colony and ants; added before menuTable, so the menu draws over
        // them and is hit-tested first.
        this.root = new Group();
        this.root.setBounds(0, 0, this.viewWidth, this.viewHeight);
        this.stage.addActor(this.root);

        Image image = new Image(this.backgroundTexture);
        image.setFillParent(true);
        this.root.addActor(image);

        image = new Image(this.colonyTexture);
        // Same corner, 20,20, where render spawns every ant, so ants appear to leave the colony.
        image.setBounds(20f, 20f, 80f, 80f);
        this.root.addActor(image);

        this.menuTable = new ClearableTable();
        this.menuTable.setFillParent(true);
        this.stage.addActor(this.menuTable);

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fnt" + Utils.fileSeparator + this.strings.font));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Appending the title to the glyph set makes sure every letter of the localized title is
        // rasterized; this font only draws the title label.
        parameter.characters += this.strings.title;
        parameter.borderColor = Color.BLACK;
        parameter.borderWidth = 3;
        // Scales the font to the view width and title length: with viewWidth 480 and a 12-letter
        // title, 480 / 12 * 0.8 = 32.
        parameter.size = (int) ((float) this.viewWidth / this.strings.title.length() * 0.8f);
        this.font = generator.generateFont(parameter);
        // The generator is only needed to build the font, so it is released at once; the font
        // itself is freed in dispose.
        generator.dispose();

        // The stage takes all input, so menu buttons and the table's tap listeners get touches.
        Gdx.input.setInputProcessor(this.stage);

        this.spawner = new AntTypeTable(this.game);
        this.spawnTimer = 2f;

        this.data.setPlayMode(0);
    }

    /**
     * Adds one ant that only walks right and is removed once past the view. The animation column
     * is the type's kind, so it must be 0 to 6. Larger values fall outside the filled columns.
     */
    private void spawnAnt(UnitStats2 typeStats, int team, float x, float y) {
        // act is overridden without calling super, so this ant's per-frame update is only the walk
        // written here, never Ant's own.
        Ant ant = new Ant(new ArrayList<Nest>(), new ArrayList<Ant>(), this.playerAnimations[team][typeStats.getKind()], this.enemyAnimations[team][typeStats.getKind()], null, null, null, this.data, this.game.shapeRenderer, null, null, null, null, null, null, new Group()) {
            @Override
            public void act(float delta) {
                // stateTime drives the animation frame, so it advances even on frames where the
                // ant does not move.
                this.stateTime += delta;

                this.faceRight();

                // Randomly skip a step so the walk looks uneven
                if (MathUtils.random(4) == 0) {
                    return;
                } else {
                    // Two units per frame, not per second, so speed follows frame rate: at 60 fps,
                    // with one frame in five skipped, about 96 units a second.
                    this.moveBy(2, 0);
                }

                // Reads the current viewWidth, so after a resize ants leave at the new right edge;
                // remove detaches the ant from root, ending its drawing and updates.
                if (this.getX() > BattleScreen2.this.viewWidth) {
                    this.remove();
                }
            }

            // An empty body means moveBy and setBounds no longer run Ant's own position handling.
            @Override
            protected void positionChanged() {
                // Disable
            }
        };

        ant.setType(typeStats);

        this.root.addActor(ant);
        ant.setBounds(x, y, typeStats.getWidth(), typeStats.getHeight());

        ant.assignTeam(team);
        ant.jitterY();
    }

    private void refreshMenu() {
        final Callback2 mode0 = new Callback2() {
            @Override
            public void trigger() {
                data.setPlayMode(0);
                refreshMenu();
            }
        };

        final Callback2 mode1 = new Callback2() {
            @Override
            public void trigger() {
                data.setPlayMode(1);
                refreshMenu();
            }
        };

        final Callback2 mode2 = new Callback2() {
            @Override
            public void trigger() {
                data.setPlayMode(2);
                refreshMenu();
            }
        };

        final Callback2 mode3 = new Callback2() {
            @Override
            public void trigger() {
                data.setPlayMode(3);
                refreshMenu();
            }
        };

        final Callback2 mode4 = new Callback2() {
            @Override
            public void trigger() {
                data.setPlayMode(4);
                refreshMenu();
            }
        };

        final Callback2 mode5 = new Callback2() {
            @Override
            public void trigger() {
                data.setPlayMode(5);
                refreshMenu();
            }
        };

        // Frees this screen's stage, font and textures, then marks the data with screen mode 3 and
        // passes it on.
        final Callback2 startGame = new Callback2() {
            @Override
            public void trigger() {
                dispose();
                data.setScreenMode(3);
                game.showStartScreen(data);
            }
        };

        this.menuTable.clear();

        switch(this.data.getPlayMode()) {
            case 0:
                this.addThreeButtonMenu(startGame, mode1, mode2);
                break;
            case 1:
                this.addLoadMenu(startGame, mode0);
                break;
            case 2:
                this.addMultiButtonMenu(mode3, mode4, mode5, mode0);
                break;
            case 3:
                this.addCopyrightMenu(mode2);
                break;
            case 4:
                this.addPrivacyMenu(mode2);
                break;
            case 5:
                this.addRemoveAdMenu(mode2);
                break;
            case 6:
                this.addRestartMenu(mode0);
                break;
            default:
                break;
        }
    }

    /**
     * Main page: a title row, then three toggle buttons; refreshMenu passes start, the load page
     * and the options page.
     */
    private void addThreeButtonMenu(final Callback2 onStart, final Callback2 onContinue, final Callback2 onMenu) {
        final Label titleLabel = new Label(this.strings.title, new Label.LabelStyle(this.font, Color.WHITE));

        this.menuTable.add(titleLabel).center().expand();
        this.menuTable.row();

        String[] buttonText = new String[] {this.strings.start, this.strings.continueText, this.strings.menu};

        ToggleButtonGroup group = new ToggleButtonGroup(buttonText, this.game.fontXxl) {
            @Override
            public void onSingleSelect(int indexSelected) {
                // Index order matches buttonText: 0 start, 1 continue, 2 menu; any other index
                // does nothing.
                switch (indexSelected) {
                    case 0:
                        onStart.trigger();
                        break;
                    case 1:
                        onContinue.trigger();
                        break;
                    case 2:
                        onMenu.trigger();
                        break;
                    default:
                        break;
                }
            }
        };

        this.menuTable.add(group).center().expand();
    }

    /**
     * SaveLoadMenu lays out the page; back returns to the main page, and a load replaces data
     * before this screen is disposed.
     */
    private void addLoadMenu(final Callback2 exitAction, final Callback2 backAction) {
        SaveLoadMenu saveMenu = new SaveLoadMenu(this.game) {
            @Override
            protected void onBack() {
                backAction.trigger();
            }

            @Override
            protected void onLoad(GameData2 newData) {
                // data is swapped first so showStartScreen receives the loaded state; unlike the
                // start button, no screen mode is set on it.
                BattleScreen2.this.data = newData;
                BattleScreen2.this.dispose();
                BattleScreen2.this.game.showStartScreen(BattleScreen2.this.data);
            }
        };
        saveMenu.buildLoadMenu(this.menuTable, this.data, this.game.fontXl, this.game.fontLg, this.viewWidth);
    }

    /**
     * Options page whose buttons depend on which hooks are set, so indices shift between setups;
     * selection is therefore matched by label text, not index.
     */
    private void addMultiButtonMenu(Callback2 copyrightAction, Callback2 privacyAction, Callback2 removeAdAction, Callback2 backAction) {
        final Callback2 onCopyright = copyrightAction;
        final Callback2 onPrivacy = privacyAction;
        final Callback2 onRemove = removeAdAction;
        final Callback2 onBack = backAction;

        LinkedList<String> buttonLabels = new LinkedList<String>();
        buttonLabels.add(this.strings.copyright);
        buttonLabels.add(this.strings.privacyPolicy);
        if (this.optionCallbacks[1] != null) buttonLabels.add(this.strings.gdpr);
        if (this.optionCallbacks[2] != null) buttonLabels.add(this.strings.language);
        // The remove-ad entry needs both slot 4 and slot 5; flag 1 decides whether it shows the
        // remove-ad or the loading label.
        if (this.optionCallbacks[4] != null && (this.optionCallbacks[5] != null) ) {
            if (this.flags[1]) {
                buttonLabels.add(this.strings.removeAd);
            } else {
                buttonLabels.add(this.strings.loading);
            }
        }

        // ToggleButtonGroup takes an array, so the list is copied over in order.
        final int numButtons = buttonLabels.size();
        final String[] buttonText = new String[numButtons];
        for (int i = 0; i < numButtons; i ++) {
            buttonText[i] = buttonLabels.get(i);
        }

        ToggleButtonGroup group = new ToggleButtonGroup(buttonText, this.game.fontXxl) {
            @Override
            protected void onSingleSelect(int indexSelected) {
                // Labels are tested in this order, so if two localized strings were equal the
                // earlier branch wins; the loading label has no branch, so pressing it does
                // nothing.
                if ( buttonText[indexSelected].equals( BattleScreen2.this.strings.copyright ) ) {
                    onCopyright.trigger();
                }
                else if ( buttonText[indexSelected].equals( BattleScreen2.this.strings.privacyPolicy ) ) {
                    onPrivacy.trigger();
                }
                else if ( buttonText[indexSelected].equals( BattleScreen2.this.strings.gdpr ) ) {
                    if (BattleScreen2.this.optionCallbacks[1] != null) (BattleScreen2.this.optionCallbacks[1]).invoke();
                }
                else if ( buttonText[indexSelected].equals( BattleScreen2.this.strings.language ) ) {
                    if (BattleScreen2.this.optionCallbacks[2] != null) (BattleScreen2.this.optionCallbacks[2]).invoke();
                    Gdx.app.exit();
                }
                else if ( buttonText[indexSelected].equals( BattleScreen2.this.strings.removeAd ) ) {
                    onRemove.trigger();
                }
            }
        };
        // expand lets the group take the free space above the back button.
        this.menuTable.add(group).expand();

        this.menuTable.row();

        // Back sits in its own row below the group, at least 64 units, aligned left.
        SkinnedButton backButton = new SkinnedButton(this.strings.back, this.game.fontXxl);
        backButton.addListener( new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onBack.trigger();
            }
        });
        this.menuTable.add(backButton).minSize(64).left();
    }

    private void addCopyrightMenu(Callback2 backAction) {
        final Callback2 onDone = backAction;
        // Tables start as childrenOnly in scene2d, so the table must be made touchable for its
        // listener to get taps outside the panel.
        this.menuTable.setTouchable( Touchable.enabled );
        this.menuTable.addListener( new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onDone.trigger();
            }
        });

        TextPanel panel = new TextPanel(this.game.fontSm);
        panel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onDone.trigger();
            }
        });
        panel.setText(this.strings.copyrightLink);
        panel.setWrap(true);

        ScrollPane scroller = new ScrollPane(panel);
        // Overscroll is off on both axes, so the text stops hard at its edges instead of springing
        // back.
        scroller.setOverscroll(false, false);

        // Fixed 384-unit width; the height cap follows the screen's aspect: on 1080x1920, 480 /
        // 1080 * 1920 * 0.8 = 682.7.
        this.menuTable.add(scroller).width(384f).maxHeight(480f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() * 0.8f).pad(2f);
    }

    private void addPrivacyMenu(Callback2 backAction) {
        final Callback2 onDone = backAction;
        this.menuTable.setTouchable( Touchable.enabled );
        this.menuTable.addListener( new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onDone.trigger();
            }
        });

        TextPanel panel = new TextPanel(this.game.fontSm);
        panel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onDone.trigger();
            }
        });
        panel.setText(
                this.strings.privacyPolicyDesc01 + "\n\n\n" +
                        this.strings.privacyPolicyDesc02 + "\n\n\n" +
                        this.strings.privacyPolicyDesc03 + "\n\n\n" +
                        this.strings.privacyPolicyDesc04 + "\n\n\n" +
                        this.strings.privacyPolicyDesc05 + "\n\n\n" +
                        this.strings.privacyPolicyDesc06 + "\n\n\n" +
                        this.strings.privacyPolicyDesc07 + "\n\n\n" +
                        this.strings.privacyPolicyDesc08 + "\n\n\n" +
                        this.strings.privacyPolicyDesc09 + "\n\n\n" +
                        this.strings.privacyPolicyDesc10 + "\n\n\n"
        );
        panel.setWrap(true);

        ScrollPane scroller = new ScrollPane(panel);
        scroller.setOverscroll(false, false);

        this.menuTable.add(scroller).width(384f).maxHeight(480f / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() * 0.8f).pad(2f);
    }

    /**
     * Confirmation page: description first, then a yes/no group in its own row.
     */
    private void addRemoveAdMenu(Callback2 backAction) {
        final Callback2 onDone = backAction;

        TextPanel panel = new TextPanel(this.game.fontSm);
        panel.setWrap(true);
        panel.setText(this.strings.formatRemoveAdDesc(String.valueOf(1)));
        this.menuTable.add(panel).width(384f).center();
        this.menuTable.row();

        ToggleButtonGroup group = new ToggleButtonGroup(new String[]{ this.strings.yes, this.strings.no }, this.game.fontXxl) {
            @Override
            protected void onSingleSelect(int indexSelected) {
                // Only "yes" (index 0) fires the rewarded-ad callback in slot 4, when that slot is
                // set. Both answers return to the previous menu.
                if (indexSelected == 0) {
                    if (BattleScreen2.this.optionCallbacks[4] != null) (BattleScreen2.this.optionCallbacks[4]).invoke();
                }
                onDone.trigger();
            }
        };
        this.menuTable.add(group).center();
    }

    /**
     * Shows the restart text and returns to the main page after 5 seconds, or on the next frame
     * after a tap, since scheduleAction makes the table a tap target that ends the wait.
     */
    private void addRestartMenu(Callback2 doneAction) {
        final Callback2 onDone = doneAction;

        TextPanel panel = new TextPanel(this.game.fontSm);
        panel.setWrap(true);
        panel.setText(this.strings.restart);
        this.menuTable.add(panel).width(384f).center();

        this.scheduleAction(5f, onDone);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The stage runs before the spawn check, so an ant added this frame is first drawn next
        // frame.
        this.stage.act(delta);
        this.stage.draw();

        // Checked before the decrement: from 2 with 60 fps deltas of about 0.0167, the timer goes
        // negative after 121 frames and the next frame spawns.
        if (this.spawnTimer < 0) {
            this.spawnTimer = 5f;
            // MathUtils.random(6) is inclusive, 0 to 6, one of the seven filled animation columns;
            // every ant is team 0.
            this.spawnAnt(this.spawner.getType(MathUtils.random(6)), 0, 20f, 20f);
        }
        this.spawnTimer -= delta;

        // Runs slot 5 once per raised flag 0: the flag is cleared here, then the restart page is
        // shown, which schedules the return to the main page.
        if ((this.optionCallbacks[5] != null) && (this.flags[0])) {
            this.optionCallbacks[5].invoke();
            this.flags[0] = false;
            this.data.setPlayMode(6);
            this.refreshMenu();
        }

        if (this.waiting) {
            this.elapsed += delta;

            // After a tap resetDelay has set pauseDuration to 0, so this fires on the next frame
            // whatever elapsed is.
            if (this.elapsed >= this.pauseDuration) {
                // waiting is cleared before trigger, so an action that schedules a new one leaves
                // that one armed.
                this.waiting = false;
                this.elapsed = 0;
                this.nextAction.trigger();
            }
        }
    }

    /**
     * Arms the single delayed action and adds a tap listener to the menu table that cuts the wait
     * short.
     */
    private void scheduleAction(float seconds, Callback2 task) {
        this.menuTable.setTouchable( Touchable.enabled );
        this.menuTable.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                resetDelay();
            }
        });
        this.nextAction = task;
        this.pauseDuration = seconds;
        this.waiting = true;
    }

    /**
     * Only shortens the wait; render fires the action on its next frame if waiting is set,
     * otherwise this has no effect.
     */
    private void resetDelay() {
        this.pauseDuration = 0f;
    }

    @Override
    public void show() {
        // Unused
    }

    /**
     * Recomputes the world size like the constructor, but from the new pixel size, then rebuilds
     * the current page so it is laid out at that size.
     */
    @Override
    public void resize(int width, int height) {
        if (width < height) {
            this.viewWidth = Utils.shortSide;
            this.viewHeight = (int) (((float) this.viewWidth / width) * height);
        } else {
            this.viewHeight = Utils.shortSide;
            this.viewWidth = (int) (((float) this.viewHeight / height) * width);
        }

        this.stage.getViewport().setWorldWidth(this.viewWidth);
        this.stage.getViewport().setWorldHeight(this.viewHeight);
        // The true flag recentres the camera on the new world size, keeping the origin at the
        // view's bottom-left.
        this.stage.getViewport().update(width, height, true);

        this.refreshMenu();
    }

    @Override
    public void pause() {
        // Unused
    }

    @Override
    public void resume() {
        // Unused
    }

    @Override
    public void hide() {
        // Unused
    }

    /**
     * Each resource is null-checked and nulled after disposal, so a second call does nothing.
     */
    @Override
    public void dispose() {
        // Stage first; its actors draw with the textures below, and disposing the stage does not
        // free them.
        if (this.stage != null) {
            this.stage.dispose();
            this.stage = null;
        }

        if (this.font != null) {
            this.font.dispose();
            this.font = null;
        }

        if (this.backgroundTexture != null) {
            this.backgroundTexture.dispose();
            this.backgroundTexture = null;
        }

        // Freeing the atlas invalidates every ant animation and colonyRuinRegion, which all point
        // into it.
        if (this.atlas != null) {
            this.atlas.dispose();
            this.atlas = null;
        }

        if (this.colonyTexture != null) {
            this.colonyTexture.dispose();
            this.colonyTexture = null;
        }
    }

    /**
     * Loads the atlas and two standalone textures, then turns each ant sheet into an animation.
     * Base sheets mostly run at 0.1 s per frame and Eat or Atk sheets at 0.05 s; giants are slower
     * (0.2 and 0.1), and wing and heal base sheets use 0.05.
     */
    private void loadTextures() {
        this.atlas = new TextureAtlas("img" + Utils.fileSeparator + "antwars.atlas");

        this.backgroundTexture = new Texture(Gdx.files.internal("img" + Utils.fileSeparator + "haikei00.png"));
        this.colonyTexture = new Texture(Gdx.files.internal("img" + Utils.fileSeparator + "colony128.png"));

        this.colonyRuinRegion = this.atlas.findRegion("colony_ruin");

        this.antWorkerRegion = this.atlas.findRegion("antWorker");
        Animation antWorkerAnimation = Utils.createAnimation(this.antWorkerRegion, 4, 1, 0.1f);
        this.antWorkerEatRegion = this.atlas.findRegion("antWorkerEat");
        Animation antWorkerEatAnimation = Utils.createAnimation(this.antWorkerEatRegion, 4, 1, 0.05f);
        this.antSoldierRegion = this.atlas.findRegion("antSoldier");
        Animation antSoldierAnimation = Utils.createAnimation(this.antSoldierRegion, 4, 1, 0.1f);
        this.antSoldierAtkRegion = this.atlas.findRegion("antSoldierAtk");
        Animation antSoldierAtkAnimation = Utils.createAnimation(this.antSoldierAtkRegion, 4, 1, 0.05f);
        this.antGunRegion = this.atlas.findRegion("antGun");
        Animation antGunAnimation = Utils.createAnimation(this.antGunRegion, 4, 1, 0.1f);
        this.antGunAtkRegion = this.atlas.findRegion("antGunAtk");
        Animation antGunAtkAnimation = Utils.createAnimation(this.antGunAtkRegion, 4, 1, 0.05f);
        this.antGiantRegion = this.atlas.findRegion("antGiant");
        Animation antGiantAnimation = Utils.createAnimation(this.antGiantRegion, 4, 1, 0.2f);
        this.antGiantAtkRegion = this.atlas.findRegion("antGiantAtk");
        Animation antGiantAtkAnimation = Utils.createAnimation(this.antGiantAtkRegion, 4, 1, 0.1f);
        this.antWingRegion = this.atlas.findRegion("antWing");
        Animation antWingAnimation = Utils.createAnimation(this.antWingRegion, 4, 1, 0.05f);
        this.antWingAtkRegion = this.atlas.findRegion("antWingAtk");
        Animation antWingAtkAnimation = Utils.createAnimation(this.antWingAtkRegion, 4, 1, 0.05f);
        this.antBomRegion = this.atlas.findRegion("antBom");
        Animation antBomAnimation = Utils.createAnimation(this.antBomRegion, 4, 1, 0.1f);
        this.antBomAtkRegion = this.atlas.findRegion("antBomAtk");
        Animation antBomAtkAnimation = Utils.createAnimation(this.antBomAtkRegion, 4, 1, 0.05f);
        this.antHealRegion = this.atlas.findRegion("antHeal");
        Animation antHealAnimation = Utils.createAnimation(this.antHealRegion, 4, 1, 0.05f);
        this.antHealAtkRegion = this.atlas.findRegion("antHealAtk");
        Animation antHealAtkAnimation = Utils.createAnimation(this.antHealAtkRegion, 4, 1, 0.05f);

        this.antWorkerBlackRegion = this.atlas.findRegion("antWorkerBlack");
        Animation antWorkerBlackAnimation = Utils.createAnimation(this.antWorkerBlackRegion, 4, 1, 0.1f);
        this.antWorkerBlackEatRegion = this.atlas.findRegion("antWorkerBlackEat");
        Animation antWorkerBlackEatAnimation = Utils.createAnimation(this.antWorkerBlackEatRegion, 4, 1, 0.05f);
        this.antSoldierBlackRegion = this.atlas.findRegion("antSoldierBlack");
        Animation antSoldierBlackAnimation = Utils.createAnimation(this.antSoldierBlackRegion, 4, 1, 0.1f);
        this.antSoldierBlackAtkRegion = this.atlas.findRegion("antSoldierBlackAtk");
        Animation antSoldierBlackAtkAnimation = Utils.createAnimation(this.antSoldierBlackAtkRegion, 4, 1, 0.05f);
        this.antSniperBlackRegion = this.atlas.findRegion("antSniperBlack");
        Animation antSniperBlackAnimation = Utils.createAnimation(this.antSniperBlackRegion, 4, 1, 0.1f);
        this.antSniperBlackAtkRegion = this.atlas.findRegion("antSniperBlackAtk");
        Animation antSniperBlackAtkAnimation = Utils.createAnimation(this.antSniperBlackAtkRegion, 4, 1, 0.05f);
        this.antGiantBlackRegion = this.atlas.findRegion("antGiantBlack");
        Animation antGiantBlackAnimation = Utils.createAnimation(this.antGiantBlackRegion, 4, 1, 0.2f);
        this.antGiantBlackAtkRegion = this.atlas.findRegion("antGiantBlackAtk");
        Animation antGiantBlackAtkAnimation = Utils.createAnimation(this.antGiantBlackAtkRegion, 4, 1, 0.1f);
        this.antWingBlackRegion = this.atlas.findRegion("antWingBlack");
        Animation antWingBlackAnimation = Utils.createAnimation(this.antWingBlackRegion, 4, 1, 0.05f);
        this.antWingBlackAtkRegion = this.atlas.findRegion("antWingBlackAtk");
        Animation antWingBlackAtkAnimation = Utils.createAnimation(this.antWingBlackAtkRegion, 4, 1, 0.05f);
        this.antBomBlackRegion = this.atlas.findRegion("antBomBlack");
        Animation antBomBlackAnimation = Utils.createAnimation(this.antBomBlackRegion, 4, 1, 0.1f);
        this.antBomBlackAtkRegion = this.atlas.findRegion("antBomBlackAtk");
        Animation antBomBlackAtkAnimation = Utils.createAnimation(this.antBomBlackAtkRegion, 4, 1, 0.05f);
        this.antHealBlackRegion = this.atlas.findRegion("antHealBlack");
        Animation antHealBlackAnimation = Utils.createAnimation(this.antHealBlackRegion, 4, 1, 0.05f);
        this.antHealBlackAtkRegion = this.atlas.findRegion("antHealBlackAtk");
        Animation antHealBlackAtkAnimation = Utils.createAnimation(this.antHealBlackAtkRegion, 4, 1, 0.05f);

        // Rows are teams, columns are kinds 0 to 6, column 7 left null; row 1 puts the sniper
        // sheet in column 2 where row 0 has the gun sheet.
        this.playerAnimations = new Animation[2][8];
        this.playerAnimations[0][0] = antWorkerAnimation;
        this.playerAnimations[0][1] = antSoldierAnimation;
        this.playerAnimations[0][2] = antGunAnimation;
        this.playerAnimations[0][3] = antGiantAnimation;
        this.playerAnimations[0][4] = antWingAnimation;
        this.playerAnimations[0][5] = antBomAnimation;
        this.playerAnimations[0][6] = antHealAnimation;

        this.playerAnimations[1][0] = antWorkerBlackAnimation;
        this.playerAnimations[1][1] = antSoldierBlackAnimation;
        this.playerAnimations[1][2] = antSniperBlackAnimation;
        this.playerAnimations[1][3] = antGiantBlackAnimation;
        this.playerAnimations[1][4] = antWingBlackAnimation;
        this.playerAnimations[1][5] = antBomBlackAnimation;
        this.playerAnimations[1][6] = antHealBlackAnimation;

        // Same layout with each kind's Eat or Atk sheet; spawnAnt hands both arrays' entries for
        // one kind to Ant together.
        this.enemyAnimations = new Animation[2][8];
        this.enemyAnimations[0][0] = antWorkerEatAnimation;
        this.enemyAnimations[0][1] = antSoldierAtkAnimation;
        this.enemyAnimations[0][2] = antGunAtkAnimation;
        this.enemyAnimations[0][3] = antGiantAtkAnimation;
        this.enemyAnimations[0][4] = antWingAtkAnimation;
        this.enemyAnimations[0][5] = antBomAtkAnimation;
        this.enemyAnimations[0][6] = antHealAtkAnimation;

        this.enemyAnimations[1][0] = antWorkerBlackEatAnimation;
        this.enemyAnimations[1][1] = antSoldierBlackAtkAnimation;
        this.enemyAnimations[1][2] = antSniperBlackAtkAnimation;
        this.enemyAnimations[1][3] = antGiantBlackAtkAnimation;
        this.enemyAnimations[1][4] = antWingBlackAtkAnimation;
        this.enemyAnimations[1][5] = antBomBlackAtkAnimation;
        this.enemyAnimations[1][6] = antHealBlackAtkAnimation;
    }
}
