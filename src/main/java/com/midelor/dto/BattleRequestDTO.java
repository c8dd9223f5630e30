/*
 * Carries one player's battle request: the user, the chosen faction and a planet list, all read
 * only through getters.
 */
package com.midelor.dto;

import java.util.List;

public class BattleRequestDTO {
    UserDTO user;
    Faction faction;
    List<PlanetDTO> planets;

    /**
     * Leaves user, faction and planets null.
     */
    public BattleRequestDTO() {
    }

    public BattleRequestDTO(UserDTO user, Faction faction, List<PlanetDTO> planets) {
        this.user = user;
        this.faction = faction;
        this.planets = planets;
    }

    public UserDTO getUser() {
        return user;
    }

    public List<PlanetDTO> getPlanets() {
        return planets;
    }

    public Faction getFaction() {
        return faction;
    }
}
