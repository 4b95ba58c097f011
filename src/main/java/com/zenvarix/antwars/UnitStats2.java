/*
 * Plain settings record for one unit type, holding names, icon keys, size, combat values and
 * production values; copy and clone give a field-by-field duplicate.
 */
package com.zenvarix.antwars;

public class UnitStats2 implements Cloneable  {
  private String name;
  private String description;
  private String iconName;
  private String upIcon;
  private String downIcon;
  private int width;
  private int height;

  private int maxHealth;
  private int damage;
  private int speed;
  private int healAmount;
  private int productionCost;
  private int productionTime;
  private int kind;

  private boolean unlocked, hidden;

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Delegates to copy, so clone never throws despite its declaration.
    return copy();
  }

  /**
   * New stats begin locked with production time 5 and heal amount and production cost at 0.
   */
  public UnitStats2() {
    setHealAmount(0);
    setProductionCost(0);
    setProductionTime(5);
    setUnlocked(false);
  }

  public UnitStats2 copy() {
    UnitStats2 copy = null;
    try {
      // Because the class implements Cloneable, Object.clone copies each field: ints and booleans
      // are duplicated and the String references are shared.
      copy = (UnitStats2) super.clone();
    } catch (CloneNotSupportedException e) {
      // Returns null rather than throwing if cloning is refused.
      return null;
    }
    return copy;
  }

  public void setName(String value) { name = value; }
  public String getName() { return name; }

  public void setDescription(String value) { description = value; }
  public String getDescription() { return description; }

  public void setMaxHealth(int value) { maxHealth = value; }
  public int getMaxHealth() { return maxHealth; }

  public void setDamage(int value) { damage = value; }
  public int getDamage() { return damage; }

  public void setSpeed(int value)  { speed = value; }
  public int getSpeed() { return speed; }

  public int getHealAmount() {
    return healAmount;
  }
  public void setHealAmount(int value) {
    healAmount = value;
  }
  public void setProductionCost(int value) { productionCost = value; }
  public int getProductionCost() { return productionCost; }

  public void setProductionTime(int value) { productionTime = value; }
  public int getProductionTime() { return productionTime; }

  public void setKind(int value) { kind = value; }
  public int getKind() { return kind; }

  public void setIconName(String value) { iconName = value; }

  public void setUpIcon(String value) { upIcon = value; }
  public String getUpIcon() { return upIcon; }

  public void setDownIcon(String value) { downIcon = value; }
  public String getDownIcon() { return downIcon; }

  public void setWidth(int value) { width = value; }
  public int getWidth() { return width; }

  public void setHeight(int value) {
    height = value;
  }
  public int getHeight() { return height; }
  public void setSize(int value) {
    // Sets width and height together, for a square unit.
    width = height =  value;
  }

  public void setUnlocked(boolean b) {
    unlocked = b;
  }

  public void setHidden(boolean b) {
    hidden = b;
  }

  public boolean isHidden() {
    return hidden;
  }
}
