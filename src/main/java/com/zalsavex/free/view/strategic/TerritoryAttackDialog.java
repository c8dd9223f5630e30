/*
 * Runs the popup in which the player picks how many interceptors, bombers and dropships to send
 * against a territory, and shows whether the stored hyperfuel covers them. The constructor lays
 * out a fuel readout, three ship spinners and a required-fuel line. show(Territory) resets the
 * spinners before opening. Each spinner change recomputes the fuel total into fuelRequired. On
 * confirm, that total and the dropship count are checked before the dialog hands itself to
 * StrategicView.attack, which reads the chosen counts back through the getters.
 */
package com.zalsavex.free.view.strategic;

import com.zalsavex.free.ColorHelper;
import com.zalsavex.free.GameContext;
import com.zalsavex.free.MessageManager;
import com.zalsavex.free.R;
import com.zalsavex.free.cache.ShipCacheKey;
import com.zalsavex.free.cache.ShipsCache;
import com.zalsavex.free.helper.TextureHelper;
import com.zalsavex.free.map.Territory;
import com.zalsavex.free.object.ship.ShipType;
import com.zalsavex.free.view.PopUpView;
import com.zalsavex.free.view.hud.SimpleButton;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class TerritoryAttackDialog extends PopUpView implements Spinner.OnValueChangedListener {

    /**
     * Gap between a spinner and its ship sprite, and between the required-fuel number and its
     * label.
     */
    private static final int TEXT_PADDING = 5;
    /**
     * Y offset of every ship spinner inside popUpInside.
     */
    private static final int SPINNER_TOP_PADDING = 30;
    private final MessageManager messageManager;
    private final StrategicView strategicView;
    private Spinner interceptorSpinner;
    private Spinner bomberSpinner;
    private Spinner dropshipSpinner;
    private Text amountOfFuelRequired;
    private Text requiredStaticText;
    private Territory territory;
    private Text amountOfFuel;
    private final ShipsCache shipsCache;
    /**
     * Fuel cost of the current spinner selection; it changes only in valueChanged and is read by
     * hasEnoughFuel and getFuelRequired.
     */
    private int fuelRequired;

    public TerritoryAttackDialog(ZoomCamera camera, GameContext gameContext, MessageManager messageManager) {
        super(camera, gameContext, R.string.attack);
        this.messageManager = messageManager;
        this.strategicView = null;
        this.shipsCache = null;
    }

    public TerritoryAttackDialog(ZoomCamera camera, GameContext gameContext, StrategicView strategicView,
            MessageManager messageManager) {
        super(camera, gameContext, R.string.attack);
        this.strategicView = strategicView;
        this.messageManager = messageManager;

        // Built before addShipSpinner runs, which reads ship textures from this cache.
        shipsCache = new ShipsCache(gameContext, null, null);

        Sprite fuelIcon = new Sprite(0, 0, TextureHelper.loadTexture(getAssetManager(), getTextureManager(),
                "gfx/map/fuel_icon_blue.png"), getVertexBufferObjectManager());
        // Centres the icon vertically in the band above popUpInside: (top of popUpInside - icon
        // height) / 2.
        fuelIcon.setPosition(popUpInside.getX(), (popUpInside.getY() - fuelIcon.getHeight()) / 2);
        popUp.attachChild(fuelIcon);

        // Only the length of this string is used: it sizes the Text buffer to 10 characters for
        // the fuel amount.
        String maxPossibleFuelTxt = "1234567890";
        amountOfFuel = new Text(0, 0, gameContext.getFontProvider().getFont(), "", maxPossibleFuelTxt.length(),
                gameContext.getVertexBufferObjectManager());
        amountOfFuel.setColor(ColorHelper.BLUE);
        amountOfFuel.setPosition(fuelIcon.getX() + fuelIcon.getWidth() + 10,
                (popUpInside.getY() - amountOfFuel.getHeight()) / 2);
        popUp.attachChild(amountOfFuel);

        // ships and spinners
        ITextureRegion spinnerPointTexture = TextureHelper.loadTexture(gameContext.getAssets(),
                gameContext.getTextureManager(), "gfx/spinner_point.png");

        // Spinners sit at x 100, 250 and 400 in a row, each with its ship sprite to its left and
        // its name above.
        interceptorSpinner = addShipSpinner(ShipType.INTERCEPTOR, spinnerPointTexture, 100);
        bomberSpinner = addShipSpinner(ShipType.BOMBER, spinnerPointTexture, 250);
        dropshipSpinner = addShipSpinner(ShipType.DROPSHIP, spinnerPointTexture, 400);

        interceptorSpinner.setListener(this);
        bomberSpinner.setListener(this);
        dropshipSpinner.setListener(this);

        // required hyperFuel
        String maxRequiredFuel = "10000";
        // The 5-character capacity taken from this string bounds how many digits the required
        // total can show.
        amountOfFuelRequired = new Text(0, 0, gameContext.getFontProvider().getFont(), "", maxRequiredFuel.length(),
                gameContext.getVertexBufferObjectManager());
        // Centres the text vertically in the space below the interceptor spinner; e.g. inside
        // height 300, spinner y 30 and height 100, text height 40 give (300-30-100-40)/2 + 130 =
        // 195.
        amountOfFuelRequired.setPosition(0, (popUpInside.getHeight() - interceptorSpinner.getY()
                - interceptorSpinner.getHeight() - amountOfFuelRequired.getHeight()) / 2 + interceptorSpinner.getY()
                + interceptorSpinner.getHeight());

        requiredStaticText = new Text(0, 0, gameContext.getFontProvider().getFontSmaller(),
                gameContext.getResourceText(R.string.fuel_required), gameContext.getVertexBufferObjectManager());
        requiredStaticText.setColor(ColorHelper.BLUE);
        // Vertically centres the smaller-font label against the required-fuel number; its x is set
        // later in valueChanged.
        requiredStaticText.setPosition(0,
                amountOfFuelRequired.getY() + (amountOfFuelRequired.getHeight() - requiredStaticText.getHeight()) / 2);

        popUpInside.attachChild(amountOfFuelRequired);
        popUpInside.attachChild(requiredStaticText);
    }

    /**
     * Creates a spinner starting at 0, places it at x, and attaches the player faction's ship
     * texture and the ship's name label as its children.
     */
    private Spinner addShipSpinner(ShipType shipType, ITextureRegion spinnerPointTexture, float x) {
        Spinner spinner = new Spinner(this, gameContext, 0, spinnerPointTexture);
        spinner.setPosition(x, SPINNER_TOP_PADDING);

        Sprite ship = new Sprite(0, 0, shipsCache.getTexture(new ShipCacheKey(gameContext.getGameDetails()
                .getPlayerFaction(), shipType)), gameContext.getVertexBufferObjectManager());
        // A negative x puts the ship sprite just left of the spinner, TEXT_PADDING away, centred
        // on the spinner's height.
        ship.setPosition(-ship.getWidth() - TEXT_PADDING, (spinner.getHeight() - ship.getHeight()) / 2);
        spinner.attachChild(ship);

        // name label
        Text label = new Text(0, 0, gameContext.getFontProvider().getFontSmall(),
                gameContext.getResourceText(shipType.getNameResId()), getVertexBufferObjectManager());
        label.setColor(ColorHelper.BLUE);
        // A y of minus the label height puts the name directly above the spinner, centred on its
        // width.
        label.setPosition((spinner.getWidth() - label.getWidth()) / 2, -label.getHeight());

        spinner.attachChild(label);
        popUpInside.attachChild(spinner);
        return spinner;
    }

    @Override
    protected void confirmed() {
        // The attack goes ahead only when isValid passes; otherwise isValid has already shown the
        // reason and the dialog stays open.
        if (isValid()) {
            super.confirmed();
            // StrategicView receives the dialog itself and reads the territory and ship counts
            // from it.
            strategicView.attack(this);
        }
    }

    public void show(Territory territory) {
        // Kept for getTerritory, so the attack handler knows the target.
        this.territory = territory;
        // reset spinners
        interceptorSpinner.setValue(0);
        bomberSpinner.setValue(0);
        // Starting with one dropship meets the at-least-one-dropship rule checked by isValid.
        dropshipSpinner.setValue(1);

        // display free fuel
        amountOfFuel.setText(String.valueOf(gameContext.getGameDetails().getFuelUnits()));

        show(strategicView);
    }

    /**
     * Checks run in order, so at most one message appears per attempt: the dropship rule first,
     * then fuel.
     */
    private boolean isValid() {
        boolean valid = false;

        // at least one dropship must be selected
        if (dropshipSpinner.getValue() == 0) {
            messageManager.showMessage(gameContext.getResourceText(R.string.must_have_at_least_one_dropship));
        }
        // must have enough fuel
        else if (!hasEnoughFuel()) {
            messageManager.showMessage(gameContext.getResourceText(R.string.not_enough_hyperfuel));
        } else {
            valid = true;
        }

        return valid;
    }

    @Override
    public void saveState() {
    }

    @Override
    public void valueChanged(Spinner spinner, int value) {
        // calculate required fuel
        fuelRequired = interceptorSpinner.getValue() * ShipType.INTERCEPTOR.getFuelCosts() + bomberSpinner.getValue()
                * ShipType.BOMBER.getFuelCosts() + dropshipSpinner.getValue() * ShipType.DROPSHIP.getFuelCosts();
        amountOfFuelRequired.setText(String.valueOf(fuelRequired));

        // center text
        amountOfFuelRequired.setPosition(
                (popUpInside.getWidth() - amountOfFuelRequired.getWidth() - requiredStaticText.getWidth() - TEXT_PADDING) / 2,
                amountOfFuelRequired.getY());
        requiredStaticText.setPosition(amountOfFuelRequired.getX() + TEXT_PADDING + amountOfFuelRequired.getWidth(),
                requiredStaticText.getY());

        // Red marks a selection the stored fuel cannot cover, the same test that blocks
        // confirmation.
        if (hasEnoughFuel()) {
            amountOfFuelRequired.setColor(ColorHelper.BLUE);
        } else {
            amountOfFuelRequired.setColor(Color.RED);
        }
    }

    private boolean hasEnoughFuel() {
        // Uses the cached fuelRequired, so it reflects the last spinner change; a total exactly
        // equal to the stored fuel counts as enough.
        return gameContext.getGameDetails().getFuelUnits() - fuelRequired >= 0;
    }

    public Territory getTerritory() {
        return territory;
    }

    public void addDropship() {
        // Adds one to the current dropship count through the spinner's own setValue.
        dropshipSpinner.setValue(dropshipSpinner.getValue() + 1);
    }

    public int getNumOfInterceptors() {
        return interceptorSpinner.getValue();
    }

    public int getNumOfBombers() {
        return bomberSpinner.getValue();
    }

    public int getNumOfDropships() {
        return dropshipSpinner.getValue();
    }

    public Text getAmountOfFuelRequired() {
        return amountOfFuelRequired;
    }

    public Spinner getDropshipSpinner() {
        return dropshipSpinner;
    }

    public SimpleButton getAttackBtn() {
        // The confirm button inherited from PopUpView serves as the attack button.
        return confirmBtn;
    }

    public int getFuelRequired() {
        return fuelRequired;
    }
}
