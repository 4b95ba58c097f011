/*
 * Builds the save and load slot menus into a caller's scene2d Table and does the file work behind
 * them. Each of the eight slots maps to one local file named by slotFileName, and its button reads
 * or writes that file through the static writeSave and readSave methods or through readSaveTitle.
 * A slot label shows the saved level and then either the save timestamp or, when the object has
 * none, a title read from the start of the file. Results go out through the empty onSaved, onLoad
 * and onBack hooks, which a subclass overrides.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class SaveLoadMenu {
    final String lowerExt = "sav";
    final String filePrefix = "MW";
    final String upperExt = "SAV";
    /**
     * Slots are indexed 0 to 7 in code but numbered 1 to 8 in file names, so the files run from
     * MW01.SAV to MW08.SAV.
     */
    final int slotCount = 8;
    /**
     * Width of the zero-padded slot number in file names; see zeroPad.
     */
    final int slotDigits = 2;
    final int slotHeight = 48;

    LocalizedStrings strings;

    SimpleDateFormat dateFormat;

    public SaveLoadMenu(AntWarsGame game) {
        strings = new LocalizedStrings(game);

        // The slashes and colons are quoted literals. The kk pattern gives hour-of-day from 1 to
        // 24, so a save made just after midnight shows hour 24 rather than 00.
        dateFormat = new SimpleDateFormat("yyyy'/'MM'/'dd kk':'mm':'ss");
    }

    // セーブ画面の構築
    public void buildSaveMenu(Table table, final GameData2 saveObj, BitmapFont font, BitmapFont smallFont, int worldWidth) {
        TextPanel descPanel = new TextPanel(smallFont);
        descPanel.setText(strings.descSave);
        descPanel.setWrap(true);
        table.add(descPanel).top().left().expand().width(worldWidth * 0.5f).pad(2.f);

        table.row();

        // Holds one button per slot, each added below on a row of its own.
        ClearableTable saveTable = new ClearableTable();
        table.add(saveTable).top().expand().fill();

        for (int i = 0; i < slotCount; i++) {
            LabelButton saveButton = new LabelButton(smallFont) {
                // ここでセーブを呼ぶ
                @Override
                protected void onAction() {
                    // Writes the shared saveObj, then runs onClick again so the label shows what
                    // is now on disk. onSaved is called only when writeSave reported success.
                    boolean saved = SaveLoadMenu.writeSave(saveObj, slotFileName(getIndex()));
                    onClick();

                    if (saved) {
                        onSaved();
                    }
                }

                // スロット部分をクリックしたらスロットに保存されているデータを表示する
                @Override
                public void onClick() {
                    String showLabel = "";
                    // The slot is read again on every click, so the label follows the file rather
                    // than any cached state. readSave returns null both for a missing file and for
                    // one that cannot be read, and both cases show noFile.
                    GameData2 slotObj = SaveLoadMenu.readSave(slotFileName(getIndex()));

                    if (slotObj == null) {
                        showLabel = strings.noFile;
                    }
                    else {
                        // 日付情報なければタイトル取得
                        showLabel = slotObj.getDateSave() != null ?
                                dateFormat.format(slotObj.getDateSave()) : readSaveTitle(slotFileName(getIndex()));
                        // The level goes on the first line of the button and the timestamp or
                        // title on the second.
                        showLabel = strings.level + " " + slotObj.getLevelStr() + "\n" + showLabel;
                    }
                    setLabelText(showLabel);
                }
            };

            // The index must be set before onClick runs, because slotFileName(getIndex()) chooses
            // the file to read.
            saveButton.setIndex(i);
            saveButton.onClick();      // 初期表示セットも兼ねてCallback呼ぶ

            saveTable.add(saveButton).width(worldWidth * 0.8f).minHeight(48).pad(1.f).row();
        }

        table.row();

        SkinnedButton backButton = new SkinnedButton(strings.back, font);
        backButton.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                onBack();
            }
        });
        table.add(backButton).pad(2.f).left().minWidth(64.0f).minHeight(64.0f);
    }

    // ロード画面の構築
    public void buildLoadMenu(Table table, GameData2 saveObj, BitmapFont font, BitmapFont smallFont, int worldWidth) {
        TextPanel descPanel = new TextPanel(smallFont);
        descPanel.setText(strings.descLoad);
        descPanel.setWrap(true);
        table.add(descPanel).top().left().expand().width(worldWidth * 0.5f).pad(10.f);

        table.row();

        ClearableTable loadTable = new ClearableTable();
        table.add(loadTable).top().expand().fill();    // 余白はここに計上

        for (int i = 0; i < slotCount; i++) {
            // The slot is read once here to choose the label and decide whether the button is
            // enabled. The click handler reads the file again.
            GameData2 slotObj = readSave(slotFileName(i));

            final LabelButton loadButton  = new LabelButton(smallFont) {
                @Override
                protected void onAction() {
                    // Reading again at click time gives onLoad a freshly deserialized object
                    // rather than the one used for the label. A null result skips onLoad without
                    // any message.
                    GameData2 slotObj = SaveLoadMenu.readSave(slotFileName(getIndex()));

                    if (slotObj != null) {
                        onLoad(slotObj);
                    }
                }
            };

            if (slotObj == null) {
                loadButton.setLabelText(strings.noFile);
                // Empty or unreadable slots never reach onAction.
                loadButton.setActionEnabled(false);
            }
            else {
                // 日付情報あればそれ、なければタイトル取得
                String strTitle = slotObj.getDateSave() != null ?
                        dateFormat.format(slotObj.getDateSave()) : readSaveTitle(slotFileName(i));
                loadButton.setLabelText(strings.level + " " + slotObj.getLevelStr() + "\n" + strTitle);
            }

            // This can come after the label setup because only onAction, which runs later, depends
            // on getIndex().
            loadButton.setIndex(i);

            loadTable.add(loadButton).width(worldWidth * 0.8f).minHeight(48).pad(1.f).row();
        }

        table.row();

        SkinnedButton backButton = new SkinnedButton(strings.back, font);
        backButton.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                onBack();
            }
        });
        table.add(backButton).pad(2.f).left().minWidth(64.0f).minHeight(64.0f);
    }

    // セーブ実処理: 書き込めたら true
    static boolean writeSave(GameData2 saveData, String slotFileName) {
        FileOutputStream fout = null;
        ObjectOutputStream out = null;
        boolean saved = false;

        // The timestamp is set on the caller's object before writing, so the object changes even
        // when the write fails.
        saveData.setDateSave(new GregorianCalendar().getTime());

        try {
            FileHandle fileGet = Gdx.files.local(slotFileName);
            fout = new FileOutputStream(fileGet.file());
            out = new ObjectOutputStream(fout);

            out.writeObject(saveData);
            // saved becomes true only after both writeObject and flush return, and any IOException
            // leaves it false.
            out.flush();
            saved = true;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // Each stream is closed in its own try, so a failure while closing one still lets the
            // other be closed.
            if (out != null) {
                try {
                    out.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fout != null) {
                try {
                    fout.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return saved;
    }

    // ロード実処理
    static GameData2 readSave(String slotFileName) {
        // Stays null when the file is missing or any read fails, so null means there is no usable
        // save.
        GameData2 calledSaveData = null;    // 戻り値

        FileInputStream fin = null;
        ObjectInputStream in = null;

        try {
            FileHandle fileGet = Gdx.files.local(slotFileName);
            if (fileGet.exists() == false) {
                return null;
            }

            fin = new FileInputStream(fileGet.file());
            in = new ObjectInputStream(fin);

            try {
                // If this throws an IOException, the handler below keeps reading the same stream
                // in another layout: a float, a String, then a GameData that is wrapped in a new
                // GameData2. An exception thrown inside that handler falls through to the outer
                // catches, and the method then returns null.
                calledSaveData = (GameData2)in.readObject();
            }
            catch (IOException e1) {
                // GameData2形式でない古い保存データの場合、その形式で読み込み直し
                float version = in.readFloat();
                String dateSave = (String)in.readObject();

                calledSaveData = new GameData2((GameData)in.readObject());
            }
            catch (ClassNotFoundException e2) {
                e2.printStackTrace();
            }
        }
        catch (ClassNotFoundException e3) {
            e3.printStackTrace();
        }
        catch (IOException e0) {
            e0.printStackTrace();
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fin != null) {
                try {
                    fin.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return calledSaveData;
    }

    // タイトルが欲しい場合
    private String readSaveTitle(String slotFileName) {
        FileInputStream fin = null;
        ObjectInputStream in = null;

        String title = null;

        try {
            FileHandle fileGet = Gdx.files.local(slotFileName);
            if (fileGet.exists() == false) {
                return null;
            }

            fin = new FileInputStream(fileGet.file());
            in = new ObjectInputStream(fin);

            // Expects the stream to start with an int followed by a String object and returns that
            // String, reading the int only to get past it. A missing file or any read failure
            // returns null.
            int level = in.readInt();
            title = (String) in.readObject();
        }
        catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        catch (ClassNotFoundException e2) {
            e2.printStackTrace();
        }
        catch (IOException e0) {
            e0.printStackTrace();
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fin != null) {
                try {
                    fin.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return title;
    }

    private String slotFileName(int index) {
        // For index 0 this gives MW01.SAV.
        return filePrefix + zeroPad(index + 1, slotDigits) + "." + upperExt;
    }

    /**
     * Puts retDigits zeros in front and keeps the last retDigits characters. zeroPad(3, 2) builds
     * 003 and returns 03, and a longer number is cut, so zeroPad(123, 2) returns 23.
     */
    private String zeroPad(int number, int retDigits){
        String retStr = String.valueOf(number);
        for(int i = 0; i < retDigits ;i++){
            retStr = "0" + retStr;
        }
        return retStr.substring(retStr.length() - retDigits, retStr.length());
    }

    /**
     * Called after a successful save; empty here so that a subclass decides what happens next.
     */
    protected void onSaved(){

    }
    /**
     * Receives the freshly read slot data when an enabled load button is used.
     */
    protected void onLoad(GameData2 saveObj){

    }
    /**
     * Called by the Back button of either menu.
     */
    protected void onBack(){

    }
}
