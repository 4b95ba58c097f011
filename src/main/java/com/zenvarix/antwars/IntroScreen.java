package com.zenvarix.antwars;

import com.badlogic.gdx.Screen;

/**
 * Shown on every change of screen; on its first frame it hands the game data on to
 * AntWarsGame.switchScreen, which opens the screen that the data's screen mode names.
 */
public class IntroScreen implements Screen {

    private AntWarsGame game;
    private GameData2 gameData;

    public IntroScreen(AntWarsGame game, GameData2 gameData) {
        this.game = game;
        this.gameData = gameData;
    }

    @Override
    public void render(float delta) {
        // Called on the first frame after setScreen, so the switch happens one frame later. The
        // data goes on as given, so its screen mode must already name the target.
        game.switchScreen(gameData);
    }

    @Override
    public void show() {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}
