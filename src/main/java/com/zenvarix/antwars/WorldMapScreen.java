/*
 * Shows a scrollable world map centered on the player's current level, with a large localized
 * game-clear caption on top, then returns to the start screen. The constructor sizes the camera,
 * scales the map, centers the scroll pane and generates the caption font. render counts elapsed
 * time and passes the save data back to the game after ten seconds or on a left mouse press.
 * dispose frees the stage, the map texture and the font.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

// ゲームクリア時表示
public class WorldMapScreen implements Screen {
    private AntWarsGame game;
    private GameData2 saveObj;

    private int cameraWidth;
    private int cameraHeight;
    private OrthographicCamera camera;
    private FitViewport viewport;
    private Stage stage;

    private Texture tMap;

    private LocalizedStrings strings;
    private BitmapFont fontTitle;

    /**
     * Seconds since rendering began; once it reaches 10 the screen closes.
     */
    private float timerClose;

    public WorldMapScreen(AntWarsGame game, GameData2 saveData) {
        this.game = game;
        saveObj = saveData;

        // The shorter screen side is fixed at Utils.shortSide world units and the longer side
        // follows the aspect ratio. On a 1080 by 1920 portrait screen, cameraHeight is shortSide
        // times 1920/1080, about 1.78 times shortSide.
        if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
            cameraWidth = Utils.shortSide;
            cameraHeight = (int) ((float) cameraWidth / Gdx.graphics.getWidth() * Gdx.graphics.getHeight());
        } else {
            cameraHeight = Utils.shortSide;
            cameraWidth = (int) ((float) cameraHeight / Gdx.graphics.getHeight() * Gdx.graphics.getWidth());
        }

        camera = new OrthographicCamera(cameraWidth, cameraHeight);
        camera.setToOrtho(false, cameraWidth, cameraHeight);

        viewport = new FitViewport(cameraWidth, cameraHeight, camera);
        stage = new Stage(viewport);

        tMap = new Texture(Gdx.files.internal("img" + Utils.fileSeparator + "WorldMap.png"));

        float mapScaledWidth = tMap.getWidth(), mapScaledHeight = tMap.getHeight();
        // The map is enlarged to cover the screen's pixel width, or failing that its height,
        // keeping its aspect ratio. A 1024-pixel-wide map on a 1920-pixel-wide screen gets a scale
        // of 1920/1024 = 1.875, and the width check wins when both sides fall short.
        if (tMap.getWidth() < Gdx.graphics.getWidth()) {
            mapScaledWidth = Gdx.graphics.getWidth();
            mapScaledHeight = (int) (mapScaledWidth / tMap.getWidth() * tMap.getHeight());
        } else if (tMap.getHeight() < Gdx.graphics.getHeight()) {
            mapScaledHeight = Gdx.graphics.getHeight();
            mapScaledWidth = (int) (mapScaledHeight / tMap.getHeight() * tMap.getWidth());
        }

        // The two ratios differ only by the integer truncation above. max keeps the larger one and
        // stays 1 when the map was already big enough.
        float mapScaledScale = Math.max(mapScaledWidth / tMap.getWidth(), mapScaledHeight / tMap.getHeight());

        Group mgWorldMap = new Group();
        // Image.setScale affects only drawing, so the group is given the scaled size directly, and
        // the scroll pane uses that size as its scrollable area.
        mgWorldMap.setBounds(0, 0, tMap.getWidth() * mapScaledScale, tMap.getHeight() * mapScaledScale);

        ScrollPane.ScrollPaneStyle spStyle = new ScrollPane.ScrollPaneStyle();

        ScrollPane spWorldMap = new ScrollPane(mgWorldMap, spStyle);

        spWorldMap.setOverscroll(false, false);
        spWorldMap.setBounds(0, 0, cameraWidth, cameraHeight);
        stage.addActor(spWorldMap);

        Image igWorldMap = new Image(tMap);
        igWorldMap.setScale(mapScaledScale);
        mgWorldMap.addActor(igWorldMap);

        StageList stList = new StageList(game);
        ArrayList<StageConfig> stConfig = stList.getStages();

        // Layout must run before the scroll positions are set, because ScrollPane clamps scroll
        // amounts to the maximum computed during layout; without it the map would stay at the
        // origin.
        spWorldMap.layout();

        // With smooth scrolling off, the map appears at the target position instead of gliding
        // there.
        spWorldMap.setSmoothScrolling(false);
        // Subtracting half the camera size puts the current level's scaled coordinates at the
        // center of the view. getLevel is used directly as an index into the stage list.
        spWorldMap.setScrollX(stConfig.get(saveObj.getLevel()).getX() * mapScaledScale - cameraWidth / 2);
        spWorldMap.setScrollY(stConfig.get(saveObj.getLevel()).getY() * mapScaledScale - cameraHeight / 2);

        strings = new LocalizedStrings(game);

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
                Gdx.files.internal("fnt" + Utils.fileSeparator + strings.font));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Adds the caption's characters so that glyphs outside the default set, such as localized
        // text, are generated.
        parameter.characters += strings.gameClear;
        parameter.borderColor = Color.BLACK;
        parameter.borderWidth = 3;
        // Sizes the font so the caption spans about 80 percent of the camera width. The division
        // is done in integers, so a cameraWidth of 480 with a 10-character caption gives 48 times
        // 0.8, truncated to 38.
        parameter.size = (int)((cameraWidth / strings.gameClear.length()) * 0.8);
        fontTitle = generator.generateFont(parameter);
        // The generated font keeps its own texture, so the generator can be released at once; the
        // font itself is freed in dispose.
        generator.dispose();

        ClearableTable tbOverlay = new ClearableTable();
        // Filling the stage centers the single caption label over the map.
        tbOverlay.setFillParent(true);
        stage.addActor(tbOverlay);
        tbOverlay.add(new Label(strings.gameClear, new Label.LabelStyle(fontTitle, Color.WHITE)));

        timerClose = 0.0f;
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();

        timerClose += delta;

        if (Gdx.input.isButtonPressed(Input.Buttons.LEFT)) {
            // A left press jumps the timer to the limit, so the check below closes the screen on
            // this same frame.
            timerClose = 10.0f;     // 即消し
        }

        if (timerClose >= 10.0f) {
            // The screen mode is set on the shared save object before that object is handed to the
            // start screen.
            saveObj.setScreenMode(1);
            game.showStartScreen(saveObj);
        }
    }

    @Override
    public void resize(int width, int height) {
        // Repeats the constructor's sizing for the new window size. Passing true to update
        // re-centers the camera on the new world size.
        if (width < height) {
            cameraWidth = Utils.shortSide;
            cameraHeight = (int) ((float) cameraWidth / width * height);
        } else {
            cameraHeight = Utils.shortSide;
            cameraWidth = (int) ((float) cameraHeight / height * width);
        }

        stage.getViewport().setWorldWidth(cameraWidth);
        stage.getViewport().setWorldHeight(cameraHeight);
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        // Each resource is set to null after disposal, so a second dispose call does nothing.
        if (stage != null) {
            stage.dispose();
            stage = null;
        }

        // 画像ファイルを解放する
        if (tMap != null) {
            tMap.dispose();
            tMap = null;
        }

        if (fontTitle != null) {
            fontTitle.dispose();
            fontTitle = null;
        }
    }

    @Override
    public void hide() {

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
}
