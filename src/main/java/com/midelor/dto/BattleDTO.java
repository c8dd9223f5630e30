/*
 * Describes one battle between two users: each player's user and faction, the current
 * BattleStateDTO and a start time. It inherits its numeric id from ModelDTO. The id-only
 * constructor leaves every other field null, and the setters fill them in later. The full
 * constructor sets everything at once. There is no no-argument constructor, so instances come only
 * from these two constructors.
 */
package com.midelor.dto;

import java.util.Date;

public class BattleDTO extends ModelDTO {
    UserDTO player1;
    UserDTO player2;
    Faction player1Faction;
    Faction player2Faction;
    BattleStateDTO stateDTO;
    Date startedAt;

    /**
     * Assigns a Long to the primitive id inherited from ModelDTO, so a null id throws
     * NullPointerException on unboxing.
     */
    public BattleDTO(Long id) {
        this.id = id;
    }

    /**
     * Parameters come in player/faction pairs (player1, its faction, player2, its faction), which
     * differs from the field order. Chaining to this(id) sets the id before the rest.
     */
    public BattleDTO(Long id, UserDTO player1, Faction player1Faction,UserDTO player2, Faction player2Faction, BattleStateDTO stateDTO, Date startedAt) {
        this(id);
        this.player1 = player1;
        this.player2 = player2;
        this.player1Faction = player1Faction;
        this.player2Faction = player2Faction;
        this.stateDTO = stateDTO;
        this.startedAt = startedAt;
    }

    public UserDTO getPlayer1() {
        return player1;
    }

    public UserDTO getPlayer2() {
        return player2;
    }

    public Faction getPlayer1Faction() {
        return player1Faction;
    }

    public Faction getPlayer2Faction() {
        return player2Faction;
    }

    public Date getStartedAt() {
        return startedAt;
    }

    public BattleStateDTO getStateDTO() {
        return stateDTO;
    }

    public void setPlayer1(UserDTO player1) {
        this.player1 = player1;
    }

    public void setPlayer2(UserDTO player2) {
        this.player2 = player2;
    }

    public void setPlayer1Faction(Faction player1Faction) {
        this.player1Faction = player1Faction;
    }

    public void setPlayer2Faction(Faction player2Faction) {
        this.player2Faction = player2Faction;
    }

    public void setStateDTO(BattleStateDTO stateDTO) {
        this.stateDTO = stateDTO;
    }

    public void setStartedAt(Date startedAt) {
        this.startedAt = startedAt;
    }
}
