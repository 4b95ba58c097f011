/*
 * Plays one sound file from the wav folder, only while the sound setting in GameData2 is on. After
 * dispose the field is null, so play does nothing.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundEffect {

    private Sound sound;
    private GameData2 gameData;

    public SoundEffect(String fileName, GameData2 manager) {
        sound=Gdx.audio.newSound(
                Gdx.files.internal("wav"+ Utils.fileSeparator +fileName));
        gameData=manager;
    }

    public void play(){
        if(gameData.isSound()) {
            if (sound != null) {
                sound.play();
            }
        }
    }

    public void dispose () {
        if(sound!=null) {
            sound.dispose();
            sound = null;
        }
    }
}
