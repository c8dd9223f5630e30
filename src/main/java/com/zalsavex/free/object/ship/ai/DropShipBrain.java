/*
 * Runs a dropship's capture of a planet. When a movement ends at a planet that is not allied to
 * the ship, capture starts: the planet is flagged as capturing, a progress bar is shown on the
 * ship and the start time is recorded. Each think updates the bar from elapsed wall-clock time.
 * Once that time passes getCapturingTime, the planet goes to the ship's association, a
 * PlanetCapturedEvent is dispatched and the ship removes itself. Capture is cancelled if the
 * planet becomes allied or gains defence structures, if the ship gets a different target, or if it
 * is destroyed.
 */
package com.zalsavex.free.object.ship.ai;

import com.zalsavex.free.battle.BattleContext;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.SpriteObject;
import com.zalsavex.free.event.PlanetCapturedEvent;
import com.zalsavex.free.hud.ProgressBar;
import com.zalsavex.free.object.ship.DropShip;
import com.zalsavex.free.object.ship.ObjectTarget;
import com.zalsavex.free.object.ship.PointTarget;
import com.zalsavex.free.object.ship.Target;
import com.zalsavex.free.planet.Planet;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DropShipBrain extends ShipBrain<DropShip> {

   /**
    * Milliseconds, compared against differences of System.currentTimeMillis.
    */
   public static long BASE_CAPTURING_TIME = 5000;
   /**
    * Each structure on the planet adds this fraction of the base time.
    */
   public static float BASE_CAPTURING_TIME_STRUCTURE_MODIFIER = 0.3f;

   /**
    * Kept so the progress bar can be built on the first capture.
    */
   private final VertexBufferObjectManager vertexBufferObjectManager;
   private Planet targetPlanet;
   private ProgressBar progressBar;
   private long capturingStartTime = 0;

   public DropShipBrain(DropShip ship, BattleContext battleContext, VertexBufferObjectManager vertexBufferObjectManager) {
      super(ship, battleContext);
      this.vertexBufferObjectManager = vertexBufferObjectManager;
   }

   @Override
   public void onMovementFinished() {
      super.onMovementFinished();
      SpriteObject<?> target = getTargetObject();
      if (target != null && target.getType() == ObjectType.PLANET) {
         arrivedToPlanet((Planet) target);
      }
   }

   @Override
   protected void doThinking() {
      // Nothing happens until startCapturingPlanet has set targetPlanet; finishing or cancelling
      // clears it again.
      if (targetPlanet != null && targetPlanet.isCapturing()) {
         if (targetPlanet.isAllyTo(ship) || targetPlanet.hasDefenceStructures()) {
            cancelCapturingPlanet();
         } else {
            // Update current state of capturing
            long capturingProgress = System.currentTimeMillis() - capturingStartTime;
            long capturingTime = getCapturingTime();
            // The ratio can exceed 1 on the frame that finishes the capture, because it is set
            // before the comparison.
            progressBar.setProgress((float) capturingProgress / (float) capturingTime);
            if (capturingProgress > capturingTime) {
               finishCapturingPlanet();
            }
         }
      }
   }

   @Override
   public void recycle() {
      targetPlanet = null;
      if (progressBar != null) {
         // Hides a bar left over from a capture, so a reused ship does not show it.
         progressBar.hide();
      }
      super.recycle();
   }

   public long getCapturingTime() {
      long structureCapturingTimeModifier = 0;
      if (targetPlanet != null && targetPlanet.getStructures() != null) {
         // Example: 3 structures with the defaults add 5000 * 0.3 * 3 = 4500 ms; with a capture
         // bonus of 0.2 the total is 5000 + 4500 - 1000 = 8500 ms.
         structureCapturingTimeModifier = (long) (BASE_CAPTURING_TIME * BASE_CAPTURING_TIME_STRUCTURE_MODIFIER * targetPlanet.getStructures()
               .size());
      }
      return BASE_CAPTURING_TIME + structureCapturingTimeModifier
            - (long) (BASE_CAPTURING_TIME * battleContext.getCaptureTimeBonus(ship.getInfo().getAssociation()));
   }

   private void startCapturingPlanet(Planet planet) {
      if (progressBar == null) {
         // Created once and reused on later captures.
         progressBar = new ProgressBar(vertexBufferObjectManager, ship.getWidth(), 10);
         ship.attachChild(progressBar);
      }
      progressBar.show();
      // Position progress bar to be on the ship
      progressBar.setPosition(0f, 0f);
      targetPlanet = planet;
      targetPlanet.setCapturing(true);
      capturingStartTime = System.currentTimeMillis();
   }

   @Override
   public void setTarget(Target target) {
      // Giving the planet under capture again is ignored, so the capture goes on. A point target
      // or a different object cancels it, and any target passes through when no capture is
      // running.
      if (targetPlanet == null || target instanceof PointTarget
            || (target instanceof ObjectTarget && targetPlanet != ((ObjectTarget) target).getObject())) {
         super.setTarget(target);
         cancelCapturingPlanet();
      }
   }

   private void finishCapturingPlanet() {
      targetPlanet.setCapturing(false);
      targetPlanet.setAssociation(ship.getInfo().getAssociation());
      targetPlanet.setRallyPoint(null);
      // The event is dispatched after the association and rally point change, so listeners see the
      // captured state.
      new PlanetCapturedEvent(targetPlanet).dispatch();
      targetPlanet = null;
      // A successful capture uses up the dropship.
      ship.removeSelf();
      progressBar.hide();
   }

   private void cancelCapturingPlanet() {
      // Does nothing when no capture is running. progressBar always exists whenever targetPlanet
      // is set, because startCapturingPlanet creates it first.
      if (targetPlanet != null) {
         targetPlanet.setCapturing(false);
         targetPlanet = null;
         progressBar.hide();
      }
   }

   public void arrivedToPlanet(Planet planet) {
      // Arriving at a planet already allied to the ship starts nothing.
      if (!planet.isAllyTo(ship)) {
         startCapturingPlanet(planet);
      }
   }

   @Override
   public void shipDestroyed() {
      cancelCapturingPlanet();
   }

}
