// Stands in for AndEngine's Debug (headless, no OpenGL): errors go to android.util.Log.
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
  public static void e(final Throwable pThrowable) {
    Log.e("AndEngine", "", pThrowable);
  }
}
