/*
 * Plays one music file from the ogg folder, following the music setting in GameData2.
 * playIfEnabled starts it looping at half volume when music is on and pauses it otherwise, and
 * dispose stops and releases it.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class MusicPlayer {

    private Music music;
    private GameData2 gameData;

    public MusicPlayer(String fileName, GameData2 gameData) {
        music=Gdx.audio.newMusic(
                Gdx.files.internal("ogg"+ Utils.fileSeparator +fileName));
        this.gameData=gameData;
    }

    public void playIfEnabled(){
        if(music==null){
            return;
        }
        // Calling this again after the setting changes pauses or resumes the track; pausing keeps
        // the playback position.
        if(gameData.isMusic()){
            music.setVolume(0.5f);
            music.setLooping(true);
            music.play();
        }else{
            music.pause();
        }
    }

    public void stop(){
        if(music!=null) {
            music.stop();
        }
    }

    public void dispose () {
        if(music!=null) {
            if (music.isPlaying()) {
                music.stop();
            }
            music.dispose();
            music = null;
        }
    }
}
