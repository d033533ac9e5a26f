package com.dorvoria.mobilewallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would, outside the test suite (the name does not match surefire's
 * *Test pattern): mvn -q test -Dtest=RunApp. The bank server replacement runs on 127.0.0.1; the
 * screens follow each other as the app starts them; each one's visible texts are printed and it
 * is written to target/screen-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

  @BeforeClass
  public static void startBankServer() {
    TestDevice.startBankServer();
  }

  @Test
  @SuppressWarnings("unchecked")
  public void run() throws Exception {
    Context ctx = RuntimeEnvironment.getApplication();
    TestDevice.installSignedApp(ctx);
    Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
    for (int hop = 0; intent != null && hop < 5; hop++) {
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
      shadowOf(Looper.getMainLooper()).idle();
      View root = activity.getWindow().getDecorView();
      System.out.println("== " + cls.getName() + " ==");
      printTexts(root);
      String png = "target/screen-" + cls.getSimpleName() + ".png";
      writePng(root, png);
      System.out.println("screenshot: " + png);
      // timed steps (the splash delay) run too
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
      intent = shadowOf(activity).getNextStartedActivity();
    }
  }

  private static void printTexts(View v) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView) {
      TextView t = (TextView) v;
      CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
      if (s != null && s.length() > 0) System.out.println(s);
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
    }
  }

  static void writePng(View root, String path) throws Exception {
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    try (FileOutputStream out = new FileOutputStream(path)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
