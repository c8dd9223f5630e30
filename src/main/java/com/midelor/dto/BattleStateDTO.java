/*
 * Holds a battle's changing state: the planets, plus one ship list for each player, as stored in
 * BattleDTO.stateDTO. All three lists start null because nothing initialises them, so each must be
 * set before it is read.
 */
package com.midelor.dto;

import java.util.List;

public class BattleStateDTO {
    List<PlanetDTO> planets;
    List<ShipDTO> player1Ships;
    List<ShipDTO> player2Ships;

    public List<PlanetDTO> getPlanets() {
        return planets;
    }

    public void setPlanets(List<PlanetDTO> planets) {
        this.planets = planets;
    }

    public List<ShipDTO> getPlayer1Ships() {
        return player1Ships;
    }

    public void setPlayer1Ships(List<ShipDTO> player1Ships) {
        this.player1Ships = player1Ships;
    }

    public List<ShipDTO> getPlayer2Ships() {
        return player2Ships;
    }

    public void setPlayer2Ships(List<ShipDTO> player2Ships) {
        this.player2Ships = player2Ships;
    }
}
