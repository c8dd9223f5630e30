/*
 * The four factions a player can pick, as used by BattleDTO and BattleRequestDTO.
 */
package com.midelor.dto;

public enum Faction {
    HUMANS,
    PURITES,
    INSECTS,
    CYBORGS
}
