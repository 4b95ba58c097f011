/*
 * Shows one colony's live stats in a top-left-aligned label drawn over a gray background. Each
 * act() scans the shared ant list, keeps only ants whose team equals colonyId and tallies them by
 * kind. It then rebuilds a multi-line string: the food line, the own-ant count out of 40, and one
 * indented line per role that has at least one ant. The label owns its background texture and
 * releases it when removed from its parent.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

public class AntCountLabel extends Label {
    /**
     * The constructor stores the caller's list reference, so each act() sees ants added or removed
     * elsewhere.
     */
    private ArrayList<Ant> ants;
    private ArrayList<Nest> nests;
    private String statsText;
    /**
     * Holds the size of the whole list across every team, not this colony's count; ownAntCount in
     * act() is the colony figure.
     */
    private int antCount;
    private int colonyId;
    private GameData2 gameData;
    private Texture backgroundTexture;
    private String countPrefix;
    private String countSuffix;
    private String separator;
    private String foodLabel;
    private String roleLabel0;
    private String roleLabel1;
    private String roleLabel2;
    private String roleLabel3;
    private String roleLabel4;
    private String roleLabel5;
    private String roleLabel6;

    public AntCountLabel(AntWarsGame game, BitmapFont font, ArrayList<Ant> ants, ArrayList<Nest> nests, int colonyId, GameData2 gameData) {
        super("", new Label.LabelStyle(font, Color.WHITE));
        setAlignment(Align.topLeft);
        this.ants = ants;
        this.nests = nests;
        this.colonyId = colonyId;
        this.gameData = gameData;

        // A 32x32 solid gray pixmap is uploaded to a texture and then disposed; only the texture
        // is kept, and disposeTexture() frees it.
        Pixmap pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
        pixmap.setColor(0.5f, 0.5f, 0.5f, 1);
        pixmap.fillRectangle(0, 0, 32, 32);
        backgroundTexture = new Texture(pixmap);
        pixmap.dispose();
        getStyle().background = new SpriteDrawable(new Sprite(backgroundTexture));

        // Every display string is copied once here, so text changes made later in LocalizedStrings
        // are not picked up.
        LocalizedStrings strings = new LocalizedStrings(game);
        countPrefix = strings.sumAnt;
        countSuffix = strings.slash;
        separator = strings.colon;
        foodLabel = strings.sumFood;
        roleLabel0 = strings.worker;
        roleLabel1 = strings.soldier;
        roleLabel2 = strings.sniper;
        roleLabel3 = strings.giant;
        roleLabel4 = strings.wing;
        roleLabel5 = strings.bomb;
        roleLabel6 = strings.heal;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        antCount = ants.size();
        int roleCount0 = 0;
        int roleCount1 = 0;
        int roleCount2 = 0;
        int roleCount3 = 0;
        int roleCount4 = 0;
        int roleCount5 = 0;
        int roleCount6 = 0;
        int ownAntCount = 0;

        // The loop walks every ant of every team and filters by team, so its cost grows with the
        // total ant count.
        for (int index = 0; index < antCount; index++) {
            if (ants.get(index).getTeam() == colonyId) {
                ownAntCount++;
                int kind = ants.get(index).getType().getKind();
                // Roles are told apart by kind, 0 to 6; a kind outside that range counts toward
                // the total but gets no role line.
                switch (kind) {
                    case 0:
                        roleCount0++;
                        break;
                    case 1:
                        roleCount1++;
                        break;
                    case 2:
                        roleCount2++;
                        break;
                    case 3:
                        roleCount3++;
                        break;
                    case 4:
                        roleCount4++;
                        break;
                    case 5:
                        roleCount5++;
                        break;
                    case 6:
                        roleCount6++;
                        break;
                }
            }
        }

        // Example: with 7 own ants, 5 of kind 0 and 2 of kind 1, the text has four lines: food,
        // the count line ending in 7, countSuffix and 40, then roleLabel0 with 5 and roleLabel1
        // with 2. Each role line starts with a newline and one space.
        statsText = foodLabel + separator + String.valueOf(gameData.getFood(colonyId));
        // The cap of 40 is written as a literal; AntSpawnPanel's queue uses the same 40 as its
        // limit before it spawns an ant.
        statsText += "\n" + countPrefix + separator + String.valueOf(ownAntCount) + countSuffix + String.valueOf(40);
        if (roleCount0 > 0) {
            statsText += "\n " + roleLabel0 + separator + String.valueOf(roleCount0);
        }
        if (roleCount1 > 0) {
            statsText += "\n " + roleLabel1 + separator + String.valueOf(roleCount1);
        }
        if (roleCount2 > 0) {
            statsText += "\n " + roleLabel2 + separator + String.valueOf(roleCount2);
        }
        if (roleCount3 > 0) {
            statsText += "\n " + roleLabel3 + separator + String.valueOf(roleCount3);
        }
        if (roleCount4 > 0) {
            statsText += "\n " + roleLabel4 + separator + String.valueOf(roleCount4);
        }
        if (roleCount5 > 0) {
            statsText += "\n " + roleLabel5 + separator + String.valueOf(roleCount5);
        }
        if (roleCount6 > 0) {
            statsText += "\n " + roleLabel6 + separator + String.valueOf(roleCount6);
        }

        // setText runs only when the text actually changes, so an unchanged frame does not trigger
        // a new text layout.
        if (!getText().toString().equals(statsText)) {
            setText(statsText);
        }
    }

    /**
     * clear() drops the label's actions and listeners before the texture the background sprite
     * draws from is disposed.
     */
    public void disposeTexture() {
        clear();
        if (backgroundTexture != null) {
            backgroundTexture.dispose();
        }
    }

    /**
     * Taking the label off its parent also releases its background texture.
     */
    @Override
    public boolean remove() {
        disposeTexture();
        return super.remove();
    }
}
