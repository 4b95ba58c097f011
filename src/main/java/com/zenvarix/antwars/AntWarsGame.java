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

/**
 * Root game object; builds fonts once in create and routes screens by the mode stored in
 * GameData2.
 */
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
    private boolean started;
    private Callback[] actions;
    private boolean[] flags;

    /**
     * Slot 0 of the actions array is invoked only when non-null, so callers may pass nulls.
     */
    public void notifyFirst() {
        if (actions[0] != null) {
            actions[0].invoke();
        }
    }

    public String language;
    public String country;

    private LocalizedStrings config;

    public AntWarsGame(String language, String country, Callback[] actions, boolean[] flags) {
        this.language = language;
        this.country = country;
        this.actions = actions;
        this.flags = flags;
    }

    public void create() {

        config = new LocalizedStrings(language, country);

        shapeRenderer = new ShapeRenderer();

        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fnt" + Utils.fileSeparator + config.font));
        FreeTypeFontParameter fontParameter = new FreeTypeFontParameter();
        // Each font gets only the default characters plus the extra characters its strings use,
        // deduplicated, to keep glyph atlases small.
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                config.start + config.continueText + config.menu + config.copyright
                        + config.privacyPolicy + config.gdpr + config.language + config.removeAd + config.loading
                        + config.back + config.go + config.load + config.save + config.info + config.config + config.yes + config.no);
        // fontAdjust from the localized strings shifts every size except fontDigit, which stays
        // fixed at 16.
        fontParameter.size = 28 + config.fontAdjust;
        fontXxl = fontGenerator.generateFont(fontParameter);

        fontParameter = new FreeTypeFontParameter();
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                config.back + config.level + config.soundOff + config.soundOn
                        + config.musicOff + config.musicOn + config.loading + config.removeAd);
        fontParameter.size = 24 + config.fontAdjust;
        fontXl = fontGenerator.generateFont(fontParameter);

        fontParameter = new FreeTypeFontParameter();
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                config.attack + config.defence + config.retreat
                        + config.textFile + config.level + config.descSave + config.descLoad + config.noFile);
        fontParameter.size = 20 + config.fontAdjust;
        fontLg = fontGenerator.generateFont(fontParameter);

        fontParameter = new FreeTypeFontParameter();
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                config.reward + config.loading);
        fontParameter.size = 18 + config.fontAdjust;
        fontMd = fontGenerator.generateFont(fontParameter);

        fontParameter = new FreeTypeFontParameter();
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                config.copyrightLink
                        + config.privacyPolicyDesc01 + config.privacyPolicyDesc02 + config.privacyPolicyDesc03
                        + config.privacyPolicyDesc04 + config.privacyPolicyDesc05 + config.privacyPolicyDesc06
                        + config.privacyPolicyDesc07 + config.privacyPolicyDesc08 + config.privacyPolicyDesc09
                        + config.privacyPolicyDesc10 + config.removeAdDesc + config.restart
                        + config.tutorial00 + config.tutorial01 + config.tutorial02
                        + config.tutorial03 + config.tutorial04 + config.tutorial05
                        + config.tutorial06 + config.tutorial07 + config.tutorial08
                        + config.tutorial09 + config.tutorial10 + config.tutorial11
                        + config.tutorial12 + config.rewardDesc);
        fontParameter.size = 16 + config.fontAdjust;
        fontSm = fontGenerator.generateFont(fontParameter);

        fontParameter = new FreeTypeFontParameter();
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                config.sumAnt + config.slash + config.colon + config.sumFood
                        + config.worker + config.soldier + config.sniper
                        + config.giant + config.wing + config.bomb + config.heal
                        + config.tutorial00 + config.tutorial01 + config.tutorial02
                        + config.tutorial03 + config.tutorial04 + config.tutorial05
                        + config.tutorial06 + config.tutorial07 + config.tutorial08
                        + config.tutorial09 + config.tutorial10 + config.tutorial11
                        + config.tutorial12

                        + config.sumAnt + config.slash + config.colon + config.sumFood
                        + config.worker + config.soldier + config.sniper
                        + config.giant + config.wing + config.bomb + config.heal);
        fontParameter.size = 14 + config.fontAdjust;
        fontXs = fontGenerator.generateFont(fontParameter);

        // The outlined font adds no localized characters, so it can only draw the default
        // character set.
        fontParameter = new FreeTypeFontParameter();
        fontParameter.size = 24 + config.fontAdjust;
        fontParameter.borderColor = Color.BLACK;
        fontParameter.borderWidth = 1;
        fontOutlined = fontGenerator.generateFont(fontParameter);

        fontParameter = new FreeTypeFontParameter();
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                config.second);
        fontParameter.size = 14 + config.fontAdjust;
        fontParameter.borderColor = Color.WHITE;
        fontParameter.color = Color.BLUE;
        fontParameter.borderWidth = 2;
        fontAccent = fontGenerator.generateFont(fontParameter);

        fontParameter = new FreeTypeFontParameter();
        fontParameter.characters += Utils.removeChars(fontParameter.characters,
                config.cost);
        fontParameter.size = 26 + config.fontAdjust;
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
                config.slash + config.colon
                        + config.worker + config.soldier + config.sniper
                        + config.giant + config.wing + config.bomb + config.heal
                        + config.workerDesc + config.soldierDesc + config.sniperDesc + config.giantDesc
                        + config.wingDesc + config.bombDesc + config.healDesc
                        + config.atk + config.mov + config.hp + config.productionTime
                        + config.second + config.productionCost
                        + config.soundOff + config.soundOn + config.musicOff + config.musicOn);
        fontParameter.size = 18 + config.fontAdjust;
        fontBody = fontGenerator.generateFont(fontParameter);

        // Disposed only after all fonts are generated; later generateFont calls would fail.
        fontGenerator.dispose();

        // Initial goes to BattleScreen2
        gameData = new GameData2();
        // Mode 1 opens BattleScreen2 directly at startup.
        gameData.setScreenMode(1);
        switchScreen(gameData);
    }

    public void showStartScreen(GameData2 gameData) {

        this.gameData = gameData;
        setScreen(new IntroScreen(this, this.gameData));
    }

    /**
     * Modes 1 to 4 pick the screen; any other mode leaves the current screen unchanged.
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
                // The first visit to the world map triggers no callback, because started becomes
                // true only after this check.
                if (started) {
                    if (this.gameData.getLevel() == 1) {
                        notifyFirst();
                    } else if (config.rateInterstitial > MathUtils.random(9)) {
                        notifyFirst();
                    } else {
                        StageList stages = new StageList(this);
                        if (actions[3] != null) {
                            // Callback 3 fires only past the halfway stage; e.g. 20 stages means
                            // levels above 10.
                            if (this.gameData.getLevel() > stages.getStages().size() / 2) {
                                actions[3].invoke();
                            }
                        }
                    }
                }
                started = true;

                setScreen(new WorldMapScreen2(this, this.gameData, actions, flags));
                break;
            case 4:
                setScreen(new WorldMapScreen(this, this.gameData));
                break;
        }
    }

    /**
     * Clears to opaque black each frame before the active screen draws.
     */
    public void render() {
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
        Screen screen = getScreen();
        if (screen != null) {
            screen.dispose();
        }
        shapeRenderer.dispose();
        for (BitmapFont font : new BitmapFont[]{fontXxl, fontXl, fontLg, fontMd, fontSm, fontXs,
                fontBody, fontOutlined, fontAccent, fontSmallAccent, fontDigit}) {
            font.dispose();
        }
    }
}
