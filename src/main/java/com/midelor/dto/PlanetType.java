/*
 * Five planet kinds, held in PlanetDTO's type field.
 */
package com.midelor.dto;

public enum PlanetType {
    TYPE_1,
    TYPE_2,
    TYPE_3,
    TYPE_4,
    TYPE_5
}
