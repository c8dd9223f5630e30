/*
 * Finds every map cell adjacent to any territory a faction owns, using the hexagon layout of
 * Territory.CELLS. The result can include cells the faction already holds, so callers filter by
 * owner.
 */
package com.zalsavex.free.map;

import java.util.HashSet;
import java.util.Set;

public final class TerritoryNeighboursMapper {

  private TerritoryNeighboursMapper() {
  }

  public static Set<Integer> getFactionNeighbourIndicies(Territory[] territories, Faction faction) {
    Set<Integer> neighbourIndicies = new HashSet<Integer>();
    for(Territory territory : territories) {
      if(territory.getOwner() == faction) {
        for(int i=0; i<Territory.CELLS.length; i++) {
          if(areNeighbours(territory.getIndex(), i)) {
            neighbourIndicies.add(i);
          }
        }
      }
    }
    return neighbourIndicies;
  }

  private static boolean areNeighbours(int index, int otherIndex) {
    int[] cell = Territory.CELLS[index];
    int[] otherCell = Territory.CELLS[otherIndex];
    int columnDistance = Math.abs(cell[0] - otherCell[0]);
    // rows counted in half hexagons, as odd columns lie half a hexagon lower
    int halfRowDistance = Math.abs(2 * cell[1] + cell[0] % 2 - 2 * otherCell[1] - otherCell[0] % 2);
    // Neighbours share a column and lie two half rows apart, or sit in adjacent columns one half
    // row apart: {0,0} and {1,0} give 1 and 1. A cell is never its own neighbour.
    return (columnDistance == 0 && halfRowDistance == 2) || (columnDistance == 1 && halfRowDistance == 1);
  }
}
