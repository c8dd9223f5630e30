/*
 * Pairs a planet id with its structure array, the element type of SyncDTO's planet list. Neither
 * constructor sets the inherited ModelDTO id, so it stays 0.
 */
package com.midelor.dto;

public class PlanetStructuresDTO extends ModelDTO {

    long planetId;
    StructureType[] structures;

    public PlanetStructuresDTO() {
    }

    public PlanetStructuresDTO(long planetId, StructureType[] structures) {
        this.planetId = planetId;
        this.structures = structures;
    }

    public StructureType[] getStructures() {
        return structures;
    }

    public void setStructures(StructureType[] structures) {
        this.structures = structures;
    }

    public long getPlanetId() {
        return planetId;
    }
}
