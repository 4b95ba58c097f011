/*
 * Runs the libGDX game: create loads localized strings and generates a set of shared bitmap fonts
 * once, then screens are chosen by the screen mode held in a GameData2. The callback and flag
 * arrays passed in by the platform are kept and handed on to screens. Slots 0 and 3 of the
 * callbacks are invoked from switchScreen when returning to the world map. Fonts and the shape
 * renderer are public so screens can draw with them, and dispose frees them along with the current
 * screen, which needs create to have run first.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;

public class AntWarsGame extends Game {

    GameData2 gameData;

    public BitmapFont fontXxl;
    public BitmapFont fontXl;
    public BitmapFont fontLg;
    public BitmapFont fontMd;
    public BitmapFont fontSm;
    public BitmapFont fontXs;
    public BitmapFont fontBody;
    public BitmapFont fontOutlined;
    public BitmapFont fontAccent;
    public BitmapFont fontSmallAccent;
    public BitmapFont fontDigit;

    public ShapeRenderer shapeRenderer;
    /**
     * False until the first mode-3 switch, so the very first world-map entry never triggers the
     * interstitial or the slot-3 action.
     */
    private boolean started;
    /**
     * Held as given, not copied; switchScreen can read slot 3 as well as slot 0, so once mode 3 is
     * reached a second time the array needs at least four entries, though any slot may be null.
     */
    private Callback[] actions;
    /**
     * Passed to the screens of modes 1, 2 and 3; this class never reads its entries.
     */
    private boolean[] flags;

    /**
     * Slot 0 of the actions array (the interstitial) is invoked only when non-null, so callers may
     * pass nulls.
     */
    public void showInterstitial() {
        if (actions[0] != null) {
            actions[0].invoke();
        }
    }

    public String language;
    public String country;

    private LocalizedStrings strings;

    public AntWarsGame(String language, String country, Callback[] actions, boolean[] flags) {
        this.language = language;
        this.country = country;
        this.actions = actions;
        this.flags = flags;
    }

    public void create() {

        strings = new LocalizedStrings(language, country);

        shapeRenderer = new ShapeRenderer();

        // One FreeType generator, built from the localized font file under the internal fnt
        // folder, produces all eleven fonts below.
        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fnt" + Utils.fileSeparator + strings.font));
        FreeTypeFontParameter fontParameter = new FreeTypeFontParameter();
        // Each font's glyph set starts from the parameter's default characters and is extended by
        // removeChars with only those characters of the listed localized texts that the default
        // set lacks, each once, so every character of those texts has a glyph in this font.
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                strings.start + strings.continueText + strings.menu + strings.copyright
                        + strings.privacyPolicy + strings.gdpr + strings.language + strings.removeAd + strings.loading
                        + strings.back + strings.go + strings.load + strings.save + strings.info + strings.config + strings.yes + strings.no);
        // Sizes are a base pixel size plus the locale's fontAdjust, for example 28 + 2 = 30 for an
        // adjust of 2; fontDigit below is the one font kept at a fixed size.
        fontParameter.size = 28 + strings.fontAdjust;
        fontXxl = fontGenerator.generateFont(fontParameter);

        fontParameter = new FreeTypeFontParameter();
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                strings.back + strings.level + strings.soundOff + strings.soundOn
                        + strings.musicOff + strings.musicOn + strings.loading + strings.removeAd);
        fontParameter.size = 24 + strings.fontAdjust;
        fontXl = fontGenerator.generateFont(fontParameter);

        fontParameter = new FreeTypeFontParameter();
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                strings.attack + strings.defence + strings.retreat
                        + strings.textFile + strings.level + strings.descSave + strings.descLoad + strings.noFile);
        fontParameter.size = 20 + strings.fontAdjust;
        fontLg = fontGenerator.generateFont(fontParameter);

        fontParameter = new FreeTypeFontParameter();
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                strings.reward + strings.loading);
        fontParameter.size = 18 + strings.fontAdjust;
        fontMd = fontGenerator.generateFont(fontParameter);

        fontParameter = new FreeTypeFontParameter();
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                strings.copyrightLink
                        + strings.privacyPolicyDesc01 + strings.privacyPolicyDesc02 + strings.privacyPolicyDesc03
                        + strings.privacyPolicyDesc04 + strings.privacyPolicyDesc05 + strings.privacyPolicyDesc06
                        + strings.privacyPolicyDesc07 + strings.privacyPolicyDesc08 + strings.privacyPolicyDesc09
                        + strings.privacyPolicyDesc10 + strings.removeAdDesc + strings.restart
                        + strings.tutorial00 + strings.tutorial01 + strings.tutorial02
                        + strings.tutorial03 + strings.tutorial04 + strings.tutorial05
                        + strings.tutorial06 + strings.tutorial07 + strings.tutorial08
                        + strings.tutorial09 + strings.tutorial10 + strings.tutorial11
                        + strings.tutorial12 + strings.rewardDesc);
        fontParameter.size = 16 + strings.fontAdjust;
        fontSm = fontGenerator.generateFont(fontParameter);

        fontParameter = new FreeTypeFontParameter();
        // The unit and counter strings appear twice in this list; removeChars drops repeats, so
        // the second copy adds no glyphs.
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                strings.sumAnt + strings.slash + strings.colon + strings.sumFood
                        + strings.worker + strings.soldier + strings.sniper
                        + strings.giant + strings.wing + strings.bomb + strings.heal
                        + strings.tutorial00 + strings.tutorial01 + strings.tutorial02
                        + strings.tutorial03 + strings.tutorial04 + strings.tutorial05
                        + strings.tutorial06 + strings.tutorial07 + strings.tutorial08
                        + strings.tutorial09 + strings.tutorial10 + strings.tutorial11
                        + strings.tutorial12

                        + strings.sumAnt + strings.slash + strings.colon + strings.sumFood
                        + strings.worker + strings.soldier + strings.sniper
                        + strings.giant + strings.wing + strings.bomb + strings.heal);
        fontParameter.size = 14 + strings.fontAdjust;
        fontXs = fontGenerator.generateFont(fontParameter);

        fontParameter = new FreeTypeFontParameter();
        fontParameter.size = 24 + strings.fontAdjust;
        fontParameter.borderColor = Color.BLACK;
        fontParameter.borderWidth = 1;
        // No extra characters are added here, so fontOutlined covers only the default set, and
        // localized text outside it has no glyphs in this font.
        fontOutlined = fontGenerator.generateFont(fontParameter);

        fontParameter = new FreeTypeFontParameter();
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                strings.second);
        fontParameter.size = 14 + strings.fontAdjust;
        fontParameter.borderColor = Color.WHITE;
        fontParameter.color = Color.BLUE;
        fontParameter.borderWidth = 2;
        fontAccent = fontGenerator.generateFont(fontParameter);

        fontParameter = new FreeTypeFontParameter();
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                strings.cost);
        fontParameter.size = 26 + strings.fontAdjust;
        fontParameter.borderColor = Color.BLUE;
        fontParameter.color = Color.WHITE;
        fontParameter.borderWidth = 2;
        fontSmallAccent = fontGenerator.generateFont(fontParameter);

        fontParameter = new FreeTypeFontParameter();
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                "?");
        fontParameter.size = 16;
        fontParameter.borderColor = Color.BLACK;
        fontParameter.color = Color.WHITE;
        fontParameter.borderWidth = 2;
        fontDigit = fontGenerator.generateFont(fontParameter);

        fontParameter = new FreeTypeFontParameter();
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                strings.slash + strings.colon
                        + strings.worker + strings.soldier + strings.sniper
                        + strings.giant + strings.wing + strings.bomb + strings.heal
                        + strings.workerDesc + strings.soldierDesc + strings.sniperDesc + strings.giantDesc
                        + strings.wingDesc + strings.bombDesc + strings.healDesc
                        + strings.atk + strings.mov + strings.hp + strings.productionTime
                        + strings.second + strings.productionCost
                        + strings.soundOff + strings.soundOn + strings.musicOff + strings.musicOn);
        fontParameter.size = 18 + strings.fontAdjust;
        fontBody = fontGenerator.generateFont(fontParameter);

        // Must come after the last generateFont call, since every font above is produced by this
        // generator.
        fontGenerator.dispose();

        // Initial goes to BattleScreen2
        gameData = new GameData2();
        gameData.setScreenMode(1);
        switchScreen(gameData);
    }

    /**
     * Replaces the stored game data with the caller's and shows the intro screen whatever that
     * data's screen mode is.
     */
    public void showStartScreen(GameData2 gameData) {

        this.gameData = gameData;
        setScreen(new IntroScreen(this, this.gameData));
    }

    /**
     * Stores the given data as current and picks the screen from its mode: 1 and 2 are the two
     * battle screens, 3 and 4 the two world maps. Any other mode keeps the current screen but
     * still replaces gameData. Each call builds a new screen instance, and libGDX setScreen only
     * hides the old one rather than disposing it.
     */
    public void switchScreen(GameData2 gameData) {

        this.gameData = gameData;
        switch (this.gameData.getScreenMode()) {
            case 1:
                setScreen(new BattleScreen2(this, this.gameData, actions, flags));
                break;
            case 2:
                setScreen(new BattleScreen(this, this.gameData, flags));
                break;
            case 3:
                // Ad handling runs only on returns to the world map after the first, and at most
                // one of the interstitial and the slot-3 action fires per switch.
                if (started) {
                    // On level 1 the interstitial is always shown on these returns.
                    if (this.gameData.getLevel() == 1) {
                        showInterstitial();
                    } else if (strings.rateInterstitial > MathUtils.random(9)) {
                        showInterstitial();
                    } else {
                        // The stage list is built here only to count stages; the slot-3 action
                        // fires for levels past half that count with integer division, for example
                        // with 21 stages half is 10, so levels from 11 up qualify.
                        StageList stages = new StageList(this);
                        if (actions[3] != null) {
                            if (this.gameData.getLevel() > stages.getStages().size() / 2) {
                                actions[3].invoke();
                            }
                        }
                    }
                }
                // Set after the checks so that the first switch into mode 3 bypasses them.
                started = true;

                setScreen(new WorldMapScreen2(this, this.gameData, actions, flags));
                break;
            case 4:
                setScreen(new WorldMapScreen(this, this.gameData));
                break;
        }
    }

    public void render() {
        // Clearing to opaque black each frame before super.render, which draws the current screen,
        // leaves any area a screen does not draw black instead of holding the previous frame.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        super.render();
    }

    /**
     * The current screen is disposed explicitly after super.dispose, then the shared fonts and
     * shape renderer.
     */
    public void dispose() {
        super.dispose();
        // In libGDX, Game.dispose calls hide on the current screen but never dispose, which is why
        // the screen is disposed here.
        Screen screen = getScreen();
        if (screen != null) {
            screen.dispose();
        }
        shapeRenderer.dispose();
        // The shape renderer and every font are created in create, so calling dispose before
        // create has finished fails on a null field.
        for (BitmapFont font : new BitmapFont[]{fontXxl, fontXl, fontLg, fontMd, fontSm, fontXs,
                fontBody, fontOutlined, fontAccent, fontSmallAccent, fontDigit}) {
            font.dispose();
        }
    }
}
