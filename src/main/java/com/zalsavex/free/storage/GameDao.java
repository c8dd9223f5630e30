/*
 * Stores the saved game record and keeps its technologies in step with it. Loading attaches every
 * stored technology, updating rewrites the technology table before the game row, and deleting
 * clears technologies and territories before the game rows.
 */
package com.zalsavex.free.storage;

import com.j256.ormlite.dao.Dao;

public class GameDao extends BaseDao<GameDetails> {

  private final TechnologyDao technologyDao;
  private final TerritoryDao territoryDao;

  public GameDao(Dao<GameDetails, Integer> gameDao, TechnologyDao technologyDao,
      TerritoryDao territoryDao) {
    super(gameDao);
    this.technologyDao = technologyDao;
    this.territoryDao = territoryDao;
  }

  public boolean hasSavedGame() {
    return !queryForAll().isEmpty();
  }

  public GameDetails loadGame() {
    // Takes the first row, which assumes a game is stored: on an empty table get(0) throws, so
    // check hasSavedGame first.
    GameDetails gameDetails = queryForAll().get(0);
    gameDetails.setTechnologies(technologyDao.queryForAll());
    return gameDetails;
  }

  @Override
  public int update(GameDetails gameDetails) {
    technologyDao.save(gameDetails.getTechnologies());
    return super.update(gameDetails);
  }

  @Override
  public void deleteAll() {
    technologyDao.deleteAll();
    territoryDao.deleteAll();
    super.deleteAll();
  }

}
