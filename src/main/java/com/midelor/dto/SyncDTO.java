/*
 * Bundles one user's updates for one battle: a list of per-planet structure arrays and a list of
 * ships, keyed by battleId and userId.
 */
package com.midelor.dto;

import java.util.ArrayList;
import java.util.List;

public class SyncDTO extends ModelDTO {
    /**
     * Both lists start empty rather than null. getShips and getPlanetStructures return these same
     * list objects, so callers fill a sync by adding to them, since no setters exist.
     */
    List<PlanetStructuresDTO> planets = new ArrayList<PlanetStructuresDTO>();
    List<ShipDTO> ships = new ArrayList<ShipDTO>();
    long battleId;
    long userId;

    public SyncDTO() {
    }

    public SyncDTO(long battleId, long userId) {
        this.battleId = battleId;
        this.userId = userId;
    }

    public long getBattleId() {
        return battleId;
    }

    public long getUserId() {
        return userId;
    }

    public List<ShipDTO> getShips() {
        return ships;
    }



    public List<PlanetStructuresDTO> getPlanetStructures() {
        return planets;
    }

}
