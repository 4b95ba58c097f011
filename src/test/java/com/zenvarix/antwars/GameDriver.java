package com.zenvarix.antwars;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Runs AndroidLauncher as a player does: frames on the main looper, taps on the game view. */
class GameDriver {
    final AndroidLauncher activity;

    GameDriver() {
        // setup() runs the activity through create and resume, so the game view exists.
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // Half a second of frames lets the first screen build its stage.
        run(0.5f);
    }

    AntWarsGame game() {
        return (AntWarsGame) activity.getApplicationListener();
    }

    /** Lets the game run for this much game time. */
    void run(float seconds) {
        // Frames run as the main looper idles. The time is cut to whole milliseconds, so under 1
        // ms runs nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    Stage stage() {
        // The current screen's stage, as long as that screen sets its stage as the input
        // processor.
        return (Stage) Gdx.input.getInputProcessor();
    }

    /** Every text that a label on the screen shows, in drawing order. */
    List<String> texts() {
        List<String> texts = new ArrayList<String>();
        collect(stage().getRoot(), texts);
        return texts;
    }

    private static void collect(Actor actor, List<String> texts) {
        // A hidden actor and everything under it are left out.
        if (!actor.isVisible()) return;
        if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collect(child, texts);
        }
    }

    /** The actors of this class on the screen. */
    <T extends Actor> List<T> actors(Class<T> type) {
        return new Finder(stage()).actors(type);
    }

    /** Finds actors on a stage. */
    static class Finder {
        private final Stage stage;

        Finder(Stage stage) {
            this.stage = stage;
        }

        <T extends Actor> List<T> actors(Class<T> type) {
            List<T> found = new ArrayList<T>();
            collect(stage.getRoot(), type, found);
            return found;
        }
    }

    /**
     * Unlike texts(), this also finds hidden actors.
     */
    private static <T extends Actor> void collect(Actor actor, Class<T> type, List<T> found) {
        if (type.isInstance(actor)) found.add(type.cast(actor));
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collect(child, type, found);
        }
    }

    /** The label that shows exactly this text, or null. */
    Label label(String text) {
        for (Label label : actors(Label.class)) {
            if (text.equals(label.getText().toString())) return label;
        }
        return null;
    }

    /** Taps the middle of the label that shows this text. */
    void tap(String text) {
        Label label = label(text);
        // Lists what is on screen, to show why the lookup failed.
        if (label == null) throw new AssertionError("no \"" + text + "\" on screen: " + texts());
        tap(label);
    }

    /** Taps the middle of an actor. */
    void tap(Actor actor) {
        tap(actor, actor.getWidth() / 2, actor.getHeight() / 2);
    }

    /** Taps a point of an actor, in the actor's own coordinates. */
    void tap(Actor actor, float x, float y) {
        // Actor and stage y grow upward. stageToScreenCoordinates turns the point into screen
        // pixels with y growing downward.
        Vector2 point = actor.localToStageCoordinates(new Vector2(x, y));
        stage().stageToScreenCoordinates(point);
        touch(point.x, point.y);
    }

    /** A finger down and up at a point of the screen (y grows downward). */
    void touch(float x, float y) {
        View view = ((AndroidGraphics) Gdx.graphics).getView();
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Input is handled on frames, so each half gets 0.1 s of frames before the next event.
        run(0.1f);
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0));
        run(0.1f);
    }
}
