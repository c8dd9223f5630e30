/*
 * Capturable planet sprite that owns its structures and a build queue display, while
 * PlanetControlCenter holds the build queue, production and structure counts. The control center
 * calls back into the planet to add, remove and update queue icons and the progress bar. Damage
 * and cannon queries are forwarded to the control center, and structures are stacked beside the
 * planet and re-laid out whenever one is removed. The list order of structures and of queue icons
 * decides where each is drawn.
 */
package com.zalsavex.free.planet;

import com.zalsavex.free.ai.Vector;
import com.zalsavex.free.ai.steeringpipe.Sphere;
import com.zalsavex.free.cache.BuildQueueItemCache;
import com.zalsavex.free.cache.BuildQueueItemCacheKey;
import com.zalsavex.free.cache.PlanetCache;
import com.zalsavex.free.cache.PlanetCacheKey;
import com.zalsavex.free.common.BuildableType;
import com.zalsavex.free.common.Damageable;
import com.zalsavex.free.common.ObjectType;
import com.zalsavex.free.common.Selectable;
import com.zalsavex.free.common.SelectableSpriteGameObject;
import com.zalsavex.free.common.Toucheable;
import com.zalsavex.free.event.ConstructionCanceledEvent;
import com.zalsavex.free.hud.ProgressBar;
import com.zalsavex.free.object.structure.CannonStructure;
import com.zalsavex.free.object.structure.Structure;
import com.zalsavex.free.object.structure.StructureInfo;
import com.zalsavex.free.view.SceneWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Planet extends
		SelectableSpriteGameObject<PlanetInfo> implements Sphere,
		Toucheable, Damageable, Selectable<PlanetInfo> {

	public static final int BUILD_UNITS = 8;
	public static final int INCOME = 3;
	public static final int RADIUS = 61;

	/** The dock where ships can be rallied to. */
	private Vector rallyPoint = null;

	/**
	 * Plain flag kept for callers; the code here never reads it.
	 */
	private boolean capturing = false;

	private List<Structure<? extends StructureInfo>> structures = new ArrayList<Structure<? extends StructureInfo>>();

	/**
	 * Mirrors the queue the control center exposes: index 0 is the object in progress when there
	 * is one, followed by the waiting entries.
	 */
	private List<BuildQueueItem> buildQueueItems = new ArrayList<BuildQueueItem>();

	private ProgressBar progressBar;
	private static final int STRUCTURE_OFFSET = 5;
	private static final int STRUCTURE_HEIGHT = 35;
	private final BuildQueueItemCache buildQueueItemCache;
	private final PlanetControlCenter controlCenter;
	private final SceneWrapper scene;

	public Planet(final Sprite selection,
			final BuildQueueItemCache buildQueueItemCache,
			final PlanetInfo info, final SceneWrapper scene,
			final ITextureRegion texture,
			final VertexBufferObjectManager vertexBufferObjectManager,
			final PlanetCache cache, final PlanetCacheKey key) {
		super(selection, info, texture, vertexBufferObjectManager, cache, key);
		attachSelection(selection);
		this.buildQueueItemCache = buildQueueItemCache;
		this.scene = scene;
		attachProgressBar();
		// The control center copies income and build units from the info at construction, so it
		// must be created after super has stored the info.
		this.controlCenter = new PlanetControlCenter(this);
	}

	protected void attachProgressBar() {
		progressBar = new ProgressBar(vertexBufferObjectManager, 36, 5);
		attachChild(progressBar);
		// Places the bar below the planet and keeps it hidden until an allied build is queued.
		progressBar.setPosition(0, getHeight() + 36);
		progressBar.hide();
	}

	protected void attachSelection(final Sprite selection) {
		selection.setPosition(-16, -16);
		attachChild(selection);
	}

	public void setAssociation(final Association association) {
		// Nothing happens for an unchanged side; a real change drops both the queued builds and
		// their icons so none survive a change of owner.
		if (getInfo().getAssociation() != association) {
			getInfo().setAssociation(association);
			showAssociation();
			if (association != Association.ALLY) {
				progressBar.hide();
			}
			controlCenter.clearBuildQueue();
			for (final BuildQueueItem queueItem : buildQueueItems) {
				queueItem.recycle();
			}
			buildQueueItems.clear();
		}
	}

	public void showAssociation() {
		deselected();
	}

	/**
	 * The index is taken before adding, so the new structure goes under the existing ones; at
	 * index 2 its y is 2*35 + 2*5 = 80.
	 */
	public void addStructure(
			final Structure<? extends StructureInfo> structure) {
		final int index = structures.size();
		setStructurePosition(structure, index);
		structures.add(structure);
		structure.activate(this);
		controlCenter.addStructure(structure);
		// Only selectable planets let their structures receive touches.
		if (canBeSelected()) {
			structure.registerTouchArea(scene);
		}
	}

	public void removeStructure(
			final Structure<? extends StructureInfo> structure) {
		// A structure not on this planet makes remove return false, leaving counts and layout
		// untouched.
		if (structures.remove(structure)) {
			controlCenter.removeStructure(structure);
			// structure can't be selected anymore as it no longer exists
			structure.unregisterTouchArea(scene);
			structure.recycle();
			// re-arrange positions of other structures
			for (int i = 0; i < structures.size(); i++) {
				setStructurePosition(structures.get(i), i);
			}
		}
	}

	private void setStructurePosition(
			final Structure<? extends StructureInfo> structure, final int index) {
		// x at the planet's width puts the column of structures just to the right of the sprite.
		structure.setPosition(getWidth(), index * STRUCTURE_HEIGHT
				+ index * STRUCTURE_OFFSET);
	}

	@Override
	public ObjectType getType() {
		return ObjectType.PLANET;
	}

	public boolean isCapturing() {
		return capturing;
	}

	public void setCapturing(final boolean capturing) {
		this.capturing = capturing;
	}

	public List<Structure<? extends StructureInfo>> getStructures() {
		return structures;
	}

	public PlanetControlCenter getControlCenter() {
		return controlCenter;
	}

	@Override
	public boolean damage(final float damageAmount) {
		return controlCenter.damage(damageAmount);
	}

	/**
	 * Returns whether this planet has combat structures that can damage attack
	 * ships.
	 */
	public boolean hasDefenceStructures() {
		return controlCenter.hasDefenceStructures();
	}

	/**
	 * Adds reloaded cannons of this planet into the list.
	 */
	public void addReadyCannons(final List<CannonStructure> readyCannons) {
		controlCenter.addReadyCannons(readyCannons);
	}

	/**
	 * Called by the control center when a build finishes. It removes the first icon of that type,
	 * resets the bar for the next entry, or hides it if none remain.
	 */
	public void removeFromBuildQueueDisplay(final BuildableType objectType) {
		final BuildQueueItem queueItem = findFirstByBuildableType(objectType);
		if (queueItem != null) {
			buildQueueItems.remove(queueItem);
			if (buildQueueItems.isEmpty()) {
				progressBar.hide();
			} else {
				progressBar.setProgress(0);
			}
			queueItem.recycle();
			updateBuildQueueItemPositions();
		}
	}

	private void updateBuildQueueItemPositions() {
		for (int i = 0; i < buildQueueItems.size(); i++) {
			setBuildQueueItemPosition(buildQueueItems.get(i), i);
		}
	}

	public void updateCurrentBuildQueueItemProgress(
			final float completePercentage) {
		// Receives buildProgress divided by the units required, so 1 or more means the build is
		// complete.
		progressBar.setProgress(completePercentage);
	}

	public void addToBuildQueueDisplay(final BuildableType buildableType) {
		// Non-allied planets build without icons, so their display list stays empty.
		if (getInfo().getAssociation() == Association.ALLY) {
			final BuildQueueItem queueItem = buildQueueItemCache
					.getGameObject(new BuildQueueItemCacheKey(buildableType,
							getInfo().getAssociation()));
			buildQueueItems.add(queueItem);
			setBuildQueueItemPosition(queueItem, buildQueueItems.size() - 1);
			queueItem.activate(this);
			progressBar.show();
		}
	}

	private void setBuildQueueItemPosition(final BuildQueueItem queueItem,
			int index) {
		int yIndex = 0;
		// Icons 0 to 2 go in the first row; from index 3 on they move to the second row with the
		// column reduced by 3.
		if (index > 2) { // 3 per row max
			yIndex = 1;
			index -= 3;
		}
		// Index 4 gives column 1, row 1: x = width + 5 and y = planet height + item height + 5.
		queueItem.setPosition(queueItem.getWidth() * index + index
				* STRUCTURE_OFFSET,
				getHeight() + yIndex * queueItem.getHeight() + yIndex
						* STRUCTURE_OFFSET);
	}

	private BuildQueueItem findFirstByBuildableType(
			final BuildableType buildableType) {
		final Iterator<BuildQueueItem> i = buildQueueItems.iterator();
		// Linear scan using ==; returns null when no icon has that type.
		while (true) {
			if (i.hasNext()) {
				final BuildQueueItem queueItem = i.next();
				if (queueItem.getBuildableType() == buildableType) {
					return queueItem;
				}
			} else {
				break;
			}
		}
		return null;
	}

	public void removeFromBuildQueue(final BuildQueueItem buildQueueItem) {
		// The index is read before removal because the control center uses it to decide whether
		// the in-progress object or a waiting entry is dropped.
		final int index = buildQueueItems.indexOf(buildQueueItem);
		if (buildQueueItems.remove(buildQueueItem)) {
			buildQueueItem.recycle();
			controlCenter.removeFromQueue(index);
			// Index 0 was the object being built, so its partial progress no longer applies.
			if (index == 0) {
				progressBar.setProgress(0); // remove current progress
			}
			updateBuildQueueItemPositions();
			// refund full price
			new ConstructionCanceledEvent(buildQueueItem.getBuildableType()
					.getBuildCost()).dispatch();
		}
	}

	public Vector getRallyPoint() {
		return rallyPoint;
	}

	public void setRallyPoint(final Vector rallyPoint) {
		this.rallyPoint = rallyPoint;
	}

	public void activate(final Association association, final int income,
			final int buildUnits) {
		// Both the info and the control center's base values are set, because the control center
		// keeps its own copies of income and build units.
		getInfo().setAssociation(association);
		getInfo().setIncome(income);
		getInfo().setBuildUnits(buildUnits);
		controlCenter.setBaseBuildUnits(buildUnits);
		controlCenter.setBaseIncome(income);
		showAssociation();
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		// Shows only the association, which is enough to tell planets' sides apart in logs.
		sb.append("Planet assosiation=").append(getInfo().getAssociation());
		return sb.toString();
	}

}
