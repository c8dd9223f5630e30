/*
 * Names a single structure on a single planet. planetId is a boxed Long, so unlike the primitive
 * ids in ModelDTO it can be null.
 */
package com.midelor.dto;

public class StructureDTO {
    Long planetId;
    StructureType structure;

    public StructureDTO() {
    }

    public StructureDTO(Long planetId, StructureType structure) {
        this.planetId = planetId;
        this.structure = structure;
    }

    public Long getPlanetId() {
        return planetId;
    }

    public StructureType getStructure() {
        return structure;
    }
}
