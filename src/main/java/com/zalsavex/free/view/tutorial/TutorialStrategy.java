/*
 * Runs the strategy tutorial on top of the normal StrategicView. It loads the default territories
 * instead of saved ones and does not save state. When the view is shown, it hands control to a
 * TutorialHelper. The step methods each pair a tutorial string with a screen element, and some of
 * them drive the UI themselves: opening the attack dialog, adding a dropship, capturing a
 * territory, and opening and closing the science view.
 */
package com.zalsavex.free.view.tutorial;

import android.view.KeyEvent;

import com.zalsavex.free.GameContext;
import com.zalsavex.free.R;
import com.zalsavex.free.storage.TerritoryDao;
import com.zalsavex.free.storage.TerritoryDetails;
import com.zalsavex.free.view.SceneWrapper;
import com.zalsavex.free.view.strategic.StrategicView;

import java.util.List;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.background.Background;

public class TutorialStrategy extends StrategicView {
    /**
     * Created only in show, so onKeyDown and every step need show to have run first.
     */
    private TutorialHelper tutorialHelper;

    public TutorialStrategy(ZoomCamera camera, GameContext gameContext, Background background) {
        super(camera, gameContext, background);
    }

    /**
     * Deliberately empty, so nothing done during the tutorial is stored.
     */
    @Override
    public void saveState() {

    }

    @Override
    public void show(SceneWrapper scene) {
        super.show(scene);
        // Built after super.show so the parent view is set up before the helper starts working
        // with it.
        tutorialHelper = new TutorialHelper(this, "tutorial_strategy_");
        tutorialHelper.start();
    }

    @Override
    protected List<TerritoryDetails> getStoredTerritories() {
        return TerritoryDao.getDefaults();
    }

    private void step1() {
        tutorialHelper.displayMessage(R.string.tutorial_strategy_1);
    }

    private void step2() {
        tutorialHelper.displayMessage(R.string.tutorial_strategy_2, console);
    }

    private void step3() {
        tutorialHelper.displayMessage(R.string.tutorial_strategy_3, fuelUnits);
    }

    private void step4() {
        tutorialHelper.displayMessage(R.string.tutorial_strategy_4, sciencePoints);
    }

    private void step5() {
        // The step methods index territories at 0 and 1, so the default set must hold at least two
        // entries.
        tutorialHelper.displayMessage(R.string.tutorial_strategy_5, territories[0]);
    }

    private void step6() {
        // Opens the attack dialog on the second territory. The matcher below returns true for
        // every area, so all the dialog's touch areas are unregistered and the player cannot use
        // the dialog while it is explained.
        territoryAttackDialog.show(territories[1]);
        territoryAttackDialog.unregisterTouchAreas(new ITouchArea.ITouchAreaMatcher() {
            @Override
            public boolean matches(ITouchArea pObject) {
                return true;
            }
        });
        tutorialHelper.displayMessage(R.string.tutorial_strategy_6, territoryAttackDialog.getDropshipSpinner());  //add dropships spinner
    }

    private void step7() {
        // Adds a dropship in code, so the fuel figure highlighted next already reflects one
        // dropship.
        territoryAttackDialog.addDropship();
        tutorialHelper.displayMessage(R.string.tutorial_strategy_7, territoryAttackDialog.getAmountOfFuelRequired());
    }

    private void step8() {
        tutorialHelper.displayMessage(R.string.tutorial_strategy_8, territoryAttackDialog.getAttackBtn());
    }

    private void step9() {
        // Closes the dialog and marks the second territory as captured by the player's faction
        // directly, without running an actual attack.
        territoryAttackDialog.hide();
        territoryCaptured(territories[1], gameContext.getGameDetails().getPlayerFaction());
        tutorialHelper.displayMessage(R.string.tutorial_strategy_9, territories[1]); //hide dialog, captured planet
    }

    private void step10() {
        tutorialHelper.displayMessage(R.string.tutorial_strategy_10, scienceBtn); //science button
    }

    private void step11() {
        // Opens the science view through the same path as the science button. It then unregisters
        // every touch area on that view, so the player only reads the explanation.
        scienceBtnPressed();
        scienceView.unregisterTouchAreas(new ITouchArea.ITouchAreaMatcher() {
            @Override
            public boolean matches(ITouchArea pObject) {
                return true;
            }
        });
        tutorialHelper.displayMessage(R.string.tutorial_strategy_11, scienceView.getScienceButton()); //science button
    }

    private void step12() {
        tutorialHelper.displayMessage(R.string.tutorial_strategy_12, scienceView.getBackBtn());    //back button
    }

    private void step13() {
        // Closes the science view before pointing at the end-turn button on the main strategic
        // screen.
        scienceView.hide();
        tutorialHelper.displayMessage(R.string.tutorial_strategy_13, nextTurnBtn);   //end turn button
    }

    private void step14() {
        tutorialHelper.displayMessage(R.string.tutorial_strategy_14);
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        return tutorialHelper.onKeyDown(pKeyCode, pEvent);
    }
}
