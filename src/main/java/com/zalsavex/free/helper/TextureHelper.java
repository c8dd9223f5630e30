/*
 * Loads image assets through the app's AssetManager either as Android Bitmaps or as AndEngine
 * texture regions. Ship and faction paths are built from a faction's path key and a ship type,
 * then lowercased as a whole. Each texture load creates a new BitmapTexture, loads it into the
 * given TextureManager and extracts a region that covers the whole texture. Any failure is printed
 * and reported as a null return, so callers must handle null.
 */
package com.zalsavex.free.helper;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalsavex.free.map.Faction;
import com.zalsavex.free.object.ship.ShipType;

import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.io.in.AssetInputStreamOpener;

public class TextureHelper {

	public static Bitmap createBitmap(AssetManager assets, String path) {
		// try-with-resources closes the asset stream once decoding finishes or fails.
		try (InputStream is = assets.open(path)) {
			return BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static ITextureRegion loadTexture(AssetManager assets, TextureManager tm, String path) {
		try {
			ITexture newTexture = new BitmapTexture(tm,
					new AssetInputStreamOpener(assets, path));

			// The texture is loaded into the manager passed to its constructor before a region is
			// extracted from it.
			newTexture.load();
			return TextureRegionFactory
					.extractFromTexture(newTexture);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}
	
	public static ITextureRegion loadShipTexture(AssetManager assets, TextureManager tm, Faction faction, ShipType shipType){
		StringBuffer sb = new StringBuffer("gfx/ships/");
		// Capital ships use one image for every faction, while other ships get a faction prefix,
		// giving gfx/ships/<key>_<type>.png with the ship type in its string form.
		if (!shipType.isCapital())
			sb.append(faction.getPathKey()).append("_");
		sb.append(shipType).append(".png");
		return loadTexture(assets, tm, sb.toString().toLowerCase());
	}
	
	public static ITextureRegion loadFactionLogoTexture(AssetManager assets, TextureManager tm, Faction faction){
		StringBuffer sb = new StringBuffer("gfx/map/");
		// The logo path is gfx/map/<key>_logo.png, lowercased like the hexagon path below.
		sb.append(faction.getPathKey()).append("_logo.png");
		return loadTexture(assets, tm, sb.toString().toLowerCase());
	}
	
	public static ITextureRegion loadFactionHexagonTexture(AssetManager assets, TextureManager tm, Faction faction){
		StringBuffer sb = new StringBuffer("gfx/map/");
		sb.append(faction.getPathKey()).append("_hexagon.png");
		return loadTexture(assets, tm, sb.toString().toLowerCase());
	}
}
