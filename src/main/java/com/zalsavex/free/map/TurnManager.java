/*
 * Plays the enemy factions' part of a turn and rolls battle outcomes. doTurn walks the factions in
 * declaration order, and each enemy picks one random neighbouring territory it doesn't own. An
 * attack on the player goes to StrategicView to resolve; other attacks are rolled here, and only
 * successes are reported. The failure chance rises with the opponent's territory count against the
 * attacker's and is clamped to 10..90 percent.
 */
package com.zalsavex.free.map;

import com.zalsavex.free.view.strategic.StrategicView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TurnManager {

  private static final int ATTACK_FAILURE_CHANCE = 50;

  private static final int ATTACK_FAILURE_CHANCE_AGAINST_NEUTRAL = 30;

  private static final int ATTACK_FAILURE_CHANCE_PER_TERRITORY = 5;

  private static final int MIN_ATTACK_FAILURE_CHANCE = 10;

  private static final int MAX_ATTACK_FAILURE_CHANCE = 90;

  private final Territory[] territories;

  private final Faction playerFaction;

  private final StrategicView strategicView;

  private final Random random = new Random();

  public TurnManager(Territory[] territories, Faction playerFaction, StrategicView strategicView) {
    this.territories = territories;
    this.playerFaction = playerFaction;
    this.strategicView = strategicView;
  }

  public void doTurn() {
    // Shared across factions, so only the first faction that picks a player territory attacks the
    // player; later ones leave player territories out of their targets.
    boolean playerAttacked = false;
    for(Faction faction : Faction.values()) {
      if(faction != Faction.NEUTRAL && faction != playerFaction) {
        //every enemy faction attacks one of its neighbours, the player at most once per turn
        List<Territory> targets = new ArrayList<Territory>();
        for(int index : TerritoryNeighboursMapper.getFactionNeighbourIndicies(territories, faction)) {
          Faction owner = territories[index].getOwner();
          if(owner != faction && !(owner == playerFaction && playerAttacked)) {
            targets.add(territories[index]);
          }
        }
        if(!targets.isEmpty()) {
          Territory target = targets.get(random.nextInt(targets.size()));
          if(target.getOwner() == playerFaction) {
            playerAttacked = true;
            strategicView.attackPlayersTerritory(target, faction);
          } else if(random.nextInt(100) >= calculateAttackFailureChance(faction, target.getOwner())) {
            strategicView.territoryCaptured(target, faction);
          }
        }
      }
    }
  }

  public int getNumberOfTerritories(Faction faction) {
    int numberOfTerritories = 0;
    for(Territory territory : territories) {
      if(territory.getOwner() == faction) {
        numberOfTerritories++;
      }
    }
    return numberOfTerritories;
  }

  /**
   * @return chance in percent that faction loses a battle against the opponent
   */
  public int calculateAttackFailureChance(Faction faction, Faction opponent) {
    int chance = ATTACK_FAILURE_CHANCE_AGAINST_NEUTRAL;
    if(opponent != Faction.NEUTRAL) {
      // Opponent with 3 territories against attacker with 5: 50 + (3 - 5) * 5 = 40. Any attack on
      // NEUTRAL uses 30.
      chance = ATTACK_FAILURE_CHANCE + (getNumberOfTerritories(opponent) - getNumberOfTerritories(faction)) * ATTACK_FAILURE_CHANCE_PER_TERRITORY;
    }
    return Math.max(MIN_ATTACK_FAILURE_CHANCE, Math.min(MAX_ATTACK_FAILURE_CHANCE, chance));
  }

  public void doAutomaticDefenceBattle(Territory territory, Faction attackingFaction) {
    // The defender is passed as the attacking side, so defender 4 and attacker 6 give 50 + (6 - 4)
    // * 5 = 60 percent chance of capture.
    if(random.nextInt(100) < calculateAttackFailureChance(territory.getOwner(), attackingFaction)) {
      strategicView.territoryCaptured(territory, attackingFaction);
    }
  }
}
