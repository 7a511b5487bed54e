/*
 * Draws the auto arming screen's switch into a bitmap halfway through a slide and checks the
 * colour at its centre, which shows that the knob is drawn where the finger is.
 */
package com.echo.g5alarmer;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.echo.g5alarmer.view.SlipButton;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The on/off switch of the auto arming screens: while the finger slides, the knob follows it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlipButtonTest extends AppTest {

	@Test
	public void knobFollowsTheFingerWhileSliding() {
		SlipButton slip = (SlipButton) open(AutoArmingActivity.class, 0).findViewById(R.id.switch_btn);
		int width = slip.getWidth(), height = slip.getHeight();
		long now = SystemClock.uptimeMillis();
		slip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// No up event follows, so the drawing happens mid-slide.
		slip.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, width / 2f, 5, 0));
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		slip.draw(new Canvas(bitmap));
		// NATIVE graphics mode is what makes draw produce real pixels to read here.
		assertEquals(Color.WHITE, bitmap.getPixel(width / 2, height / 2));
	}
}
