// Stands in for AndEngine's BitmapTexture (headless, no OpenGL): the image is not decoded, its
// size is read from the PNG or JPEG header, as AndEngine reads it with inJustDecodeBounds.
package org.andengine.opengl.texture.bitmap;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.util.adt.io.in.AssetInputStreamOpener;
import org.andengine.util.adt.io.in.IInputStreamOpener;

public class BitmapTexture implements ITexture {
  private final String mAssetPath;
  private final int mWidth;
  private final int mHeight;

  public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener) throws IOException {
    mAssetPath = pInputStreamOpener instanceof AssetInputStreamOpener
        ? ((AssetInputStreamOpener) pInputStreamOpener).getAssetPath() : null;
    try (DataInputStream in = new DataInputStream(new BufferedInputStream(pInputStreamOpener.open()))) {
      final int[] size = readSize(in);
      mWidth = size[0];
      mHeight = size[1];
    }
  }

  private static int[] readSize(final DataInputStream pIn) throws IOException {
    final int magic = pIn.readUnsignedShort();
    if (magic == 0x8950) {
      // PNG: rest of the signature (6), IHDR length (4) and type (4), then width and height
      pIn.skipBytes(14);
      return new int[] {pIn.readInt(), pIn.readInt()};
    }
    if (magic == 0xFFD8) {
      // JPEG: walk the segments up to a start-of-frame (SOF0-SOF15 but DHT, JPG, DAC)
      while (true) {
        final int marker = pIn.readUnsignedShort();
        final int length = pIn.readUnsignedShort();
        if (marker >= 0xFFC0 && marker <= 0xFFCF && marker != 0xFFC4 && marker != 0xFFC8 && marker != 0xFFCC) {
          pIn.readUnsignedByte();
          final int height = pIn.readUnsignedShort();
          return new int[] {pIn.readUnsignedShort(), height};
        }
        pIn.skipBytes(length - 2);
      }
    }
    // Other formats throw here; AndEngine's BitmapFactory also reads GIF, BMP and WebP.
    throw new IOException("Not a PNG or JPEG image");
  }

  @Override
  public int getWidth() {
    return mWidth;
  }

  @Override
  public int getHeight() {
    return mHeight;
  }

  @Override
  public String getAssetPath() {
    return mAssetPath;
  }

  @Override
  public void load() {
    // nothing to upload
  }
}
