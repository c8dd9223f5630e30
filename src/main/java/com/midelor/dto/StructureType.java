/*
 * The three structure kinds, used both in structure arrays and singly in StructureDTO.
 */
package com.midelor.dto;

public enum StructureType {
    MINE,
    FACTORY,
    CANNON
}
