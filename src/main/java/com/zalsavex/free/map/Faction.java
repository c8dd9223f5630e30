/*
 * Lists the four playable factions, each with string resources for name, description and racial
 * bonus plus a bonus icon path. It also lists NEUTRAL, used for territory no playing faction
 * holds, which has zero ids and no icon.
 */
package com.zalsavex.free.map;

import com.zalsavex.free.R;

import java.util.Random;

public enum Faction {

  HUMANS(R.string.faction_humans_name, R.string.faction_humans_description,
      R.string.faction_humans_bonus, "gfx/science/rocket_damage.png"),
  PURITES(R.string.faction_purites_name, R.string.faction_purites_description,
      R.string.faction_purites_bonus, "gfx/science/economy.png"),
  INSECTS(R.string.faction_insects_name, R.string.faction_insects_description,
      R.string.faction_insects_bonus, "gfx/science/ship_armour.png"),
  CYBORGS(R.string.faction_cyborgs_name, R.string.faction_cyborgs_description,
      R.string.faction_cyborgs_bonus, "gfx/science/production.png"),
  /**
   * Zero ids and a null path, so callers must handle NEUTRAL before loading its texts or icon.
   */
  NEUTRAL(0, 0, 0, null);

  private final int nameResId;
  private final int descriptionResId;
  private final int racialBonusDescriptionResId;
  private final String racialBonusIconPath;

  Faction(int nameResId, int descriptionResId, int racialBonusDescriptionResId,
      String racialBonusIconPath) {
    this.nameResId = nameResId;
    this.descriptionResId = descriptionResId;
    this.racialBonusDescriptionResId = racialBonusDescriptionResId;
    this.racialBonusIconPath = racialBonusIconPath;
  }

  public int getNameResId() {
    return nameResId;
  }

  public int getDescriptionResId() {
    return descriptionResId;
  }

  public int getRacialBonusDescriptionResId() {
    return racialBonusDescriptionResId;
  }

  public String getRacialBonusIconPath() {
    return racialBonusIconPath;
  }

  /**
   * The lower-case constant name, so HUMANS gives "humans".
   */
  public String getPathKey() {
    return name().toLowerCase();
  }

  /**
   * Each of the four playable factions is equally likely, and a new Random is made on every call.
   */
  public static Faction random() {
    final Faction[] values = Faction.values();
    // NEUTRAL is the last value and is never chosen
    return values[new Random().nextInt(values.length - 1)];
  }

}
