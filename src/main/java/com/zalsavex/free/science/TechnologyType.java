/*
 * Nine technologies, three per tree, each tying together a column slot, a tree, an image path and
 * three Android string resources for its label, name and description. Each tree uses the slots C1,
 * C2 and C3 once, in declaration order. getByTechnologyTree is the only logic here: it filters the
 * constants by tree and keeps declaration order, so each tree's list comes back in the order of
 * its slots.
 */
package com.zalsavex.free.science;

import static com.zalsavex.free.science.ButtonPosition.C1;
import static com.zalsavex.free.science.ButtonPosition.C2;
import static com.zalsavex.free.science.ButtonPosition.C3;
import static com.zalsavex.free.science.TechnologyTree.SHIPS;
import static com.zalsavex.free.science.TechnologyTree.STRUCTURES;
import static com.zalsavex.free.science.TechnologyTree.WEAPONS;

import com.zalsavex.free.R;

import java.util.ArrayList;
import java.util.List;

public enum TechnologyType {

  /**
   * Weapons tree entries fill columns C1 to C3 in this order.
   */
  ROCKET_DAMAGE(C1, WEAPONS,
      "gfx/science/rocket_damage.png",
      R.string.science_technology_tree_rocket_damage,
      R.string.science_technology_tree_rocket_damage_name,
      R.string.science_technology_tree_rocket_damage_description
  ),
  BOMBS_DAMAGE(C2, WEAPONS,
      "gfx/science/bomb_damage.png",
      R.string.science_technology_tree_bombs_damage,
      R.string.science_technology_tree_bombs_damage_name,
      R.string.science_technology_tree_bombs_damage_description
  ),
  CANNON_DAMAGE(C3, WEAPONS,
      "gfx/science/cannon_damage.png",
      R.string.science_technology_tree_cannon_damage,
      R.string.science_technology_tree_cannon_damage_name,
      R.string.science_technology_tree_cannon_damage_description
  ),

  /**
   * Ships tree entries fill columns C1 to C3 in this order.
   */
  SHIP_RELOAD_TIME(C1, SHIPS,
      "gfx/science/reload_time.png",
      R.string.science_technology_tree_reload_time,
      R.string.science_technology_tree_reload_time_name,
      R.string.science_technology_tree_reload_time_description
  ),
  SHIP_ARMOUR(C2, SHIPS,
      "gfx/science/ship_armour.png",
      R.string.science_technology_tree_ship_armour,
      R.string.science_technology_tree_ship_armour_name,
      R.string.science_technology_tree_ship_armour_description
  ),
  DROPPODS(C3, SHIPS,
      "gfx/science/droppods.png",
      R.string.science_technology_tree_droppods,
      R.string.science_technology_tree_droppods_name,
      R.string.science_technology_tree_droppods_description
  ),
  
  /**
   * MINING uses the economy image and the economy string resources, not names that match its own.
   */
  MINING(C1, STRUCTURES,
      "gfx/science/economy.png",
      R.string.science_technology_tree_economy,
      R.string.science_technology_tree_economy_name,
      R.string.science_technology_tree_economy_description
  ),
  PRODUCTION(C2, STRUCTURES,
      "gfx/science/production.png",
      R.string.science_technology_tree_production,
      R.string.science_technology_tree_production_name,
      R.string.science_technology_tree_production_description
  ),
  CANNON_ARMOUR(C3, STRUCTURES,
      "gfx/science/cannon_armour.png",
      R.string.science_technology_tree_cannon_armour,
      R.string.science_technology_tree_cannon_armour_name,
      R.string.science_technology_tree_cannon_armour_description
  );

  /**
   * Column slot of this technology within its tree.
   */
  private final ButtonPosition buttonPosition;
  private final TechnologyTree technologyTree;
  /**
   * Path to the technology's image file.
   */
  private final String resourcePath;
  /**
   * Android string resource ids for the short label, the display name and the description.
   */
  private final int labelResId;
  private final int nameResId;
  private final int descriptionResId;

  TechnologyType(ButtonPosition buttonPosition, TechnologyTree technologyTree, String resourcePath,
      int labelResId, int nameResId, int descriptionResId) {
    this.buttonPosition = buttonPosition;
    this.technologyTree = technologyTree;
    this.resourcePath = resourcePath;
    this.labelResId = labelResId;
    this.nameResId = nameResId;
    this.descriptionResId = descriptionResId;
  }

  public String getResourcePath() {
    return resourcePath;
  }

  public ButtonPosition getButtonPosition() {
    return buttonPosition;
  }

  public TechnologyTree getTechnologyTree() {
    return technologyTree;
  }

  /**
   * Scans every constant from values() and keeps those whose tree is the same constant as the
   * argument. It returns a new mutable list on each call, in declaration order, so WEAPONS yields
   * ROCKET_DAMAGE, BOMBS_DAMAGE, CANNON_DAMAGE. A null tree yields an empty list, since every
   * constant has a non-null tree.
   */
  public static List<TechnologyType> getByTechnologyTree(TechnologyTree tree) {
    List<TechnologyType> types = new ArrayList<TechnologyType>();
    for (TechnologyType type : values()) {
      if (type.getTechnologyTree() == tree) {
        types.add(type);
      }
    }
    return types;
  }

  public int getLabelResId() {
    return labelResId;
  }

  public int getNameResId() {
    return nameResId;
  }

  public int getDescriptionResId() {
    return descriptionResId;
  }

}
