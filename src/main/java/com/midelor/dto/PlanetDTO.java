/*
 * Describes one planet: its type, its association, x/y coordinates and an array of structures,
 * plus an Action marking how it changed. The id comes from ModelDTO. Only structures, action and
 * association have setters, so type and position are fixed once the planet is constructed.
 */
package com.midelor.dto;

public class PlanetDTO extends ModelDTO {

    /**
     * Neither constructor sets this, so it stays null until setAction is called.
     */
    Action action;
    PlanetType type;
    Association association;
    float x;
    float y;
    StructureType[] structures;

    public PlanetDTO() {
    }

    /**
     * Unboxes id, so a null id throws NullPointerException. The structures array is stored as
     * given, and getStructures returns that same array object.
     */
    public PlanetDTO(Long id, PlanetType type, Association association, float x, float y, StructureType[] structures) {
        this.id = id;
        this.type = type;
        this.association = association;
        this.x = x;
        this.y = y;
        this.structures = structures;
    }

    public PlanetType getType() {
        return type;
    }

    public Association getAssociation() {
        return association;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public StructureType[] getStructures() {
        return structures;
    }

    public void setStructures(StructureType[] structures) {
        this.structures = structures;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setAssociation(Association association) {
        this.association = association;
    }
}
