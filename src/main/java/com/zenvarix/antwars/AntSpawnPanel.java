/*
 * Builds the in-game spawn bar: a grid of up to 8 ant-type buttons next to a scrolling queue of
 * pending spawns, with an arrow layer stacked on top. Clicking an affordable button charges the
 * player's food and appends a TimedButton to the queue. Only the head of the queue is enabled.
 * When the head is ready and team 0 has fewer than 40 ants, it leaves the queue, onButtonPressed
 * receives its kind, and the place listener fires. Clicking a queued item removes it and refunds
 * its cost. selectButton and clearSelection narrow input down to one highlighted button and
 * restore it again, and Utils.isPortrait() decides whether buttons and queue run as columns or
 * rows.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

public class AntSpawnPanel extends Stack {
    Table buttonGrid;
    AntWarsGame game;
    ShapeRenderer shapes;
    GameData2 data;
    private ArrayList<Ant> ants;
    BitmapFont font;
    SoundEffect sound;
    TextureRegion arrowRegion;
    Actor arrowActor;
    Group arrowLayer;
    Table queueTable;
    Callback2 spawnListener;
    Callback2 placeListener;
    AntTypeTable antTypes;

    TextureRegion[] upRegions;
    TextureRegion[] downRegions;
    CounterButton[] buttons;
    Texture backgroundTexture;
    private final int margin = 12;
    private final int gap = 6;
    final int columnCount = 4;
    final int rowCount = 1;
    /**
     * Shared by spawn buttons and queue cells; with cellPadding 2 on each side a cell takes 52
     * pixels.
     */
    final int cellSize = 48;
    final int cellPadding = 2;

    public AntSpawnPanel(int length, ArrayList<Ant> ants, AntWarsGame game, ShapeRenderer renderer, TextureAtlas atlas, BitmapFont font, BitmapFont bottomFont, BitmapFont centerFont, SoundEffect sound, GameData2 data) {
        // The cap keeps the icon and button arrays, and the getType lookups, within 0 to 7.
        if(length>8){
            length=8;
        }

        Table root = new Table();
        // root is the Stack's first child and arrowLayer is added later, so the arrow draws above
        // the buttons.
        add(root);

        this.game = game;
        this.shapes = renderer;
        this.data = data;

        buttonGrid = new Table();
        root.add(buttonGrid).left();
        this.ants = ants;
        this.font = font;
        this.sound = sound;

        antTypes = new AntTypeTable(game);
        UnitStats2 antType;

        //source image:
        upRegions = new TextureRegion[length];
        downRegions = new TextureRegion[length];
        //wrap into button:
        buttons = new CounterButton[length];

        for (int i = 0; i < length; i++) {
            antType = antTypes.getType(i);
            upRegions[i] = atlas.findRegion(antType.getUpIcon());
            downRegions[i] = atlas.findRegion(antType.getDownIcon());
            // The index is set only after construction, so each override looks up its type through
            // getIndex() when it runs.
            buttons[i] = new CounterButton(new SpriteDrawable(new Sprite(upRegions[i])), new SpriteDrawable(new Sprite(downRegions[i])), centerFont, bottomFont) {
                // Scratch field that every override reassigns before use; nothing reads it across
                // calls.
                UnitStats2 type;

                protected void onMainClick() {
                    type = antTypes.getType(getIndex());
                    // Spending and affordability both use the production cost; with too little
                    // food the click does nothing.
                    if (data.getFoodPlayer() < type.getProductionCost()) {
                        return;
                    }
                    // Food is taken at queue time, not at spawn time; cancelling through the queue
                    // item's onClick credits getCost() back.
                    data.addFoodPlayer(-type.getProductionCost());
                    sound.play();

                    // The panel's fields are named through AntSpawnPanel.this from inside these
                    // nested anonymous classes; the queue item shows the type's down icon.
                    TimedButton btn = new TimedButton(AntSpawnPanel.this.game, AntSpawnPanel.this.shapes, AntSpawnPanel.this.downRegions[getIndex()], AntSpawnPanel.this.font){
                        protected void onReady(){
                            // The limit counts team 0 ants, not a colonyId. At 40 or more the
                            // method returns before removeFromQueue, so the item stays at the head
                            // of the queue.
                            int count = 0;
                            int len = ants.size();
                            for (int i = 0; i < len; i++) {
                                Ant robot = ants.get(i);
                                if (robot.getTeam() == 0) {
                                    count++;
                                }
                            }
                            if (40 <= count) {
                                return;
                            }
                            // Index 0 is removed because updateQueueSelection enables only the
                            // head item; the call also rebuilds the queue and enables the next
                            // item.
                            removeFromQueue(0);
                            int index = getKind();
                            AntSpawnPanel.this.onButtonPressed(index);
                            // Whether placeListener fires depends on what the last selectButton or
                            // clearSelection stored.
                            if (placeListener != null) {
                                placeListener.trigger();
                            }
                        }
                        protected void onClick(){
                            Array<Cell> cells = queueTable.getCells();
                            Cell cell;
                            int len = cells.size;
                            // A cancelled item is found by its cell position, and getCost() is
                            // credited back to the player's food.
                            for(int i=0;i<len;i++){
                                cell = cells.get(i);
                                if(cell.getActor()==this){
                                    removeFromQueue(i);
                                    data.addFoodPlayer(getCost());
                                    break;
                                }
                            }
                        }
                    };
                    // The item is given its stats before it is added to the queue.
                    btn.setStats(type);
                    // In portrait the queue grows downward, one item per row; in landscape items
                    // sit side by side in one row.
                    if (Utils.isPortrait()) {
                        queueTable.add(btn).width(cellSize).height(cellSize).top().pad(cellPadding);
                        queueTable.row();
                    } else {
                        queueTable.add(btn).width(cellSize).height(cellSize).left().pad(cellPadding);
                    }
                    // A new item stays disabled unless the queue was empty, in which case it
                    // becomes the enabled head.
                    updateQueueSelection();
                    if (spawnListener != null) {
                        spawnListener.trigger();
                    }
                }

                protected void onHelpClick() {
                    type = antTypes.getType(getIndex());
                    onAntSelected(type);
                }

                @Override
                public void draw(Batch batch, float parentAlpha) {
                    super.draw(batch, parentAlpha);

                    type = antTypes.getType(getIndex());
                    // While the type is unaffordable, a black rectangle is drawn over the button
                    // at alpha 0.5 times parentAlpha; with parentAlpha 1 that darkens it by half.
                    // The batch must be ended before the ShapeRenderer begins and restarted after
                    // it ends. Blending is switched on only for this rectangle.
                    if (data.getFoodPlayer() < type.getProductionCost()) {
                        batch.end();

                        // Copying the batch's projection and transform puts the rectangle at
                        // getX() and getY() in the same space the button was drawn in.
                        game.shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
                        game.shapeRenderer.setTransformMatrix(batch.getTransformMatrix());

                        Gdx.gl.glEnable(GL20.GL_BLEND);
                        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                        game.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                        game.shapeRenderer.setColor(new Color(0, 0, 0, 0.5f * parentAlpha));
                        game.shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
                        game.shapeRenderer.end();
                        Gdx.gl.glDisable(GL20.GL_BLEND);

                        batch.begin();
                    }
                }
            };
            buttons[i].setIndex(i);
            // The button shows the same value that onMainClick charges as the production cost.
            buttons[i].setLabel(String.valueOf(antType.getProductionCost()));
            // Portrait adds a row after every button, which stacks them in one column; landscape
            // keeps them all in one row.
            buttonGrid.add(buttons[i]).width(cellSize).height(cellSize).pad(cellPadding);
            if (Utils.isPortrait()) {
                buttonGrid.row();
            }
        }
        // In landscape the queue goes on a new row below the grid; in portrait it sits beside the
        // column of buttons.
        if (!Utils.isPortrait()) {
            root.row();
        }

        //Queue is list of actions in progress:
        Pixmap pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
        pixmap.setColor(0.5f, 0.5f, 0.5f, 1);
        pixmap.fillRectangle(0, 0, 32, 32);
        backgroundTexture = new Texture(pixmap);
        pixmap.dispose();
        Table stackTable = new Table();
        queueTable = new Table();//list of action in progress
        stackTable.add(queueTable).left();
        if (Utils.isPortrait()) {
            stackTable.row();
        }
        // This empty table expands to fill the leftover space, which keeps queue items packed at
        // the start of the pane.
        Table free = new Table();
        stackTable.add(free).expand().fill();
        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
        style.background = new SpriteDrawable(new Sprite(backgroundTexture));
        ScrollPane queueScrollPane = new ScrollPane(stackTable, style);
        if (Utils.isPortrait()) {
            // The pane is one cell thick: 52 by 236 in portrait and 236 by 52 in landscape. 236
            // pixels holds about four and a half 52-pixel cells before scrolling is needed.
            root.add(queueScrollPane).width(cellSize + cellPadding * 2).height(236).top();
        } else {
            root.add(queueScrollPane).width(236).height(cellSize + cellPadding * 2).left();
        }
        arrowLayer = new Group();
        // The arrow layer does not take touches, so touches reach the buttons beneath it.
        arrowLayer.setTouchable(Touchable.disabled);
        add(arrowLayer);
        arrowRegion = atlas.findRegion("arrow");
        final Animation arrowAnimation = Utils.createAnimation(arrowRegion, 4, 1, 0.2f);
        // The arrow actor is not put on arrowLayer here; selectButton attaches it and
        // clearSelection removes it. It loops the animation on its own elapsed stateTime.
        arrowActor = new Actor() {
            TextureRegion frame;
            Color color;
            float stateTime;

            @Override
            public void act(float delta) {
                stateTime += delta;
            }

            @Override
            public void draw(Batch batch, float parentAlpha) {
                color = getColor();
                // The actor's color tints the frame through the batch color.
                batch.setColor(color.r, color.g, color.b, color.a);
                frame = (TextureRegion) arrowAnimation.getKeyFrame(stateTime, true);
                batch.draw(frame, getX(), getY(), getWidth(), getHeight());
            }
        };
    }

    /**
     * Empty hook; onReady calls it with the kind of the queue item that just completed.
     */
    protected void onButtonPressed(int type){

    }
    /**
     * Empty hook; the help click on a spawn button calls it with that button's type.
     */
    protected void onAntSelected(UnitStats2 type){

    }

    /**
     * Takes the cell at index out of the cell list, collects the remaining actors in order, clears
     * the table and re-adds them with the current layout. Clearing drops every child and cell,
     * including the removed item's actor. Example: a queue of A, B, C with index 1 becomes A, C,
     * and A stays the head.
     */
    private void removeFromQueue(int index) {
        Array<Cell> source = queueTable.getCells();
        Cell cell;
        Actor actor;
        source.removeIndex(index);
        Array<Actor> actors = new Array<Actor>();
        int len = source.size;
        int i;
        for (i = 0; i < len; i++) {
            cell = source.get(i);
            actor = cell.getActor();
            actors.add(actor);
        }
        queueTable.clear();
        for (i = 0; i < len; i++) {
            actor = actors.get(i);
            if (Utils.isPortrait()) {
                queueTable.add(actor).width(cellSize).height(cellSize).top().pad(cellPadding);
                queueTable.row();
            } else {
                queueTable.add(actor).width(cellSize).height(cellSize).left().pad(cellPadding);
            }
        }
        updateQueueSelection();
    }

    /**
     * Enables only the head of the queue. Every other item is disabled and its elapsed time reset
     * to 0, so only the head makes progress. Every cell's actor must be a TimedButton for the cast
     * to hold.
     */
    private void updateQueueSelection() {
        Array<Cell> cells = queueTable.getCells();
        int len = cells.size;
        Cell cell;
        TimedButton queueItem;
        for (int i = 0; i < len; i++) {
            cell = cells.get(i);
            queueItem = (TimedButton) cell.getActor();
            if (i == 0) {
                queueItem.setEnabled(true);
            } else {
                queueItem.setEnabled(false);
                queueItem.setElapsed(0);
            }
        }
    }

    //button index, spawn listener (act), place listener (place)
    public void selectButton(int index, Callback2 spawn, Callback2 place) {
        // The listeners are stored before any early return, so they take effect even when buttons
        // is null or the index is out of range.
        spawnListener = spawn;
        placeListener = place;
        if (this.buttons == null) {
            return;
        }
        int len = this.buttons.length;
        for (int i = 0; i < len; i++) {
            this.buttons[i].setTouchable(Touchable.disabled);
        }
        this.queueTable.setTouchable(Touchable.disabled);
        // An index outside 0 to length-1 leaves every button and the queue untouchable.
        if ((index < 0) || (len <= index)) {
            return;
        }
        CounterButton button = this.buttons[index];
        button.setTouchable(Touchable.enabled);
        arrowActor.remove();
        // The arrow is 48x48, centered under the button (its midpoint minus 24) and placed 48
        // below the button's bottom edge. The grid's offset is added to move the button's position
        // out of grid space. Example: a button at x 2 with width 48 in a grid at x 0 gives an
        // arrow x of 2 + 0 + 24 - 24 = 2.
        arrowActor.setBounds(button.getX() + buttonGrid.getX() + button.getWidth() / 2 - 24, button.getY() + buttonGrid.getY() - 48, 48, 48);
        arrowLayer.addActor(arrowActor);
    }

    /**
     * Reverses selectButton: the arrow is removed, every button and the queue are made touchable
     * again, and both listeners are cleared so queue and place events notify no one.
     */
    public void clearSelection() {
        arrowActor.remove();
        int len = this.buttons.length;
        // enable all
        for (int i = 0; i < len; i++) {
            this.buttons[i].setTouchable(Touchable.enabled);
        }
        spawnListener = null;
        placeListener = null;
        this.queueTable.setTouchable(Touchable.enabled);
    }

    @Override
    public boolean remove() {
        disposeResources();
        return super.remove();
    }

    /**
     * clear() removes every child, and nulling the texture makes a repeated call skip the dispose.
     */
    public void disposeResources() {
        clear();
        if (backgroundTexture != null) {
            backgroundTexture.dispose();
            backgroundTexture = null;
        }
    }
}
