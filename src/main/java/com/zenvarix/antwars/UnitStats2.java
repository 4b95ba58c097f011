package com.zenvarix.antwars;

/**
 * Plain stats record for a unit type; copies are shallow, which for ints and immutable Strings
 * gives independent values.
 */
public class UnitStats2 implements Cloneable  {
  private String name;
  private String description;
  private String iconName;
  private String label;
  private String sound;
  private int capacity;
  private int maxCapacity;

  private int price;
  private int range;
  private int speed;
  private int attack;
  private int health;
  private int armor;
  private int foodCost;

  private boolean unlocked, hidden;

  @Override
  public Object clone() throws CloneNotSupportedException {
    return copy();
  }

  /**
   * New stats begin locked with armor 5 and attack and health at 0.
   */
  public UnitStats2() {
    setAttack(0);
    setHealth(0);
    setArmor(5);
    setUnlocked(false);
  }

  /**
   * Object.clone copies every field. The catch cannot fire because the class implements Cloneable,
   * so null is never returned.
   */
  public UnitStats2 copy() {
    UnitStats2 copy = null;
    try {
      copy = (UnitStats2) super.clone();
    } catch (CloneNotSupportedException e) {
      return null;
    }
    return copy;
  }

  public void setName(String value) { name = value; }
  public String getName() { return name; }

  public void setDescription(String value) { description = value; }
  public String getDescription() { return description; }

  public void setPrice(int value) { price = value; }
  public int getPrice() { return price; }

  public void setRange(int value) { range = value; }
  public int getRange() { return range; }

  public void setSpeed(int value)  { speed = value; }
  public int getSpeed() { return speed; }

  public int getAttack() {
    return attack;
  }
  public void setAttack(int value) {
    attack = value;
  }
  public void setHealth(int value) { health = value; }
  public int getHealth() { return health; }

  public void setArmor(int value) { armor = value; }
  public int getArmor() { return armor; }

  public void setFoodCost(int value) { foodCost = value; }
  public int getFoodCost() { return foodCost; }

  public void setIconName(String value) { iconName = value; }

  public void setLabel(String value) { label = value; }
  public String getLabel() { return label; }

  public void setSound(String value) { sound = value; }
  public String getSound() { return sound; }

  public void setCapacity(int value) { capacity = value; }
  public int getCapacity() { return capacity; }

  public void setMaxCapacity(int value) {
    maxCapacity = value;
  }
  public int getMaxCapacity() { return maxCapacity; }
  public void resetCapacity(int value) {
    // Sets current and maximum capacity together, for example to refill to a new limit.
    capacity = maxCapacity =  value;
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
