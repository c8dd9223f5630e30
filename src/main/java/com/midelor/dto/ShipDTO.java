/*
 * Ship data transfer object adding nothing to what ModelDTO holds.
 */
package com.midelor.dto;

public class ShipDTO extends ModelDTO {
}
