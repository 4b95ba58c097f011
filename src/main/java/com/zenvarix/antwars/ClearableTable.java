/*
 * Table that clears its children and cells before it is removed; subclasses override clearAll to
 * free more.
 */
package com.zenvarix.antwars;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class ClearableTable extends Table{
    public ClearableTable(){
        super();
    }

    public void clearAll(){
        clear();
    }

    @Override
    public boolean remove(){
        clearAll();
        return super.remove();
    }
}
