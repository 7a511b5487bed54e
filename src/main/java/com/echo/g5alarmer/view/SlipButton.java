/*
 * Draws an on/off slide switch from two background bitmaps and a square knob whose side is the
 * view height. Setup waits for the first layout with a non-zero width, because the knob rectangles
 * depend on the view's size. A touch down inside the bounds starts a slide, moves track the
 * finger's x, and a release sets the state by which half it lands in. The listener is told only
 * when the state actually changes. onDraw picks the background from the current x and places the
 * knob at the finger while sliding, or at the end that matches the state otherwise.
 */
package com.echo.g5alarmer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.echo.g5alarmer.R;
import com.echo.g5alarmer.service.OnChangedListener;

public class SlipButton extends View implements View.OnTouchListener {

	private Context mContext;

	private int screenWidth, screenHeight;

	private Rect Btn_On, Btn_Off;

	private boolean NowChoose = false;
	private boolean OnSlip = false;

	private Bitmap bg_on, bg_off;

	private Bitmap slip_btn_on;

	private int NowX = 0, DownX;

	private boolean isConnected = true;

	private OnChangedListener ChgLsn;

	private boolean isChgLsnOn = false;

	private boolean initPass = false;

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;


	}

	public SlipButton(Context context) {
		super(context);
		mContext = context;


	}

	private void init() {

		screenWidth = this.getWidth();
		screenHeight = this.getHeight();

		bg_on = BitmapFactory.decodeResource(getResources(),
				R.drawable.slip_bg_on);
		bg_off = BitmapFactory.decodeResource(getResources(),
				R.drawable.slip_bg_off);

		slip_btn_on = BitmapFactory
				.decodeResource(getResources(), R.drawable.slip_btn);

		// Knob rectangles for the left and right ends: with width 100 and height 40, Btn_On spans
		// 0 to 40 and Btn_Off spans 60 to 100.
		Btn_On = new Rect(0, 0, screenHeight, screenHeight);
		Btn_Off = new Rect(screenWidth - screenHeight, 0, screenWidth,
				screenHeight);

		setOnTouchListener(this);

		initPass = true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// initPass makes setup run once, on the first layout where the width is already known.
		if (!initPass && this.getWidth() > 0) {
			init();
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Until setup has run, nothing is drawn beyond the base view.
		if (initPass) {
			Matrix matrix = new Matrix();
			Paint paint = new Paint();
			int x = 0;

			// The background follows x rather than the stored state: with width 100, x 49 shows
			// the off image and x 50 the on image.
			if (NowX < (screenWidth / 2)) {
				canvas.drawBitmap(bg_off, null, new Rect(0, 0, screenWidth,
						screenHeight), null);
			} else {
				canvas.drawBitmap(bg_on, null, new Rect(0, 0, screenWidth,
						screenHeight), null);
			}
			// While sliding, the knob is centred on the finger: x 70 with height 40 gives a left
			// edge of 50.
			if (OnSlip) {
				if (NowX >= screenWidth)
					x = screenWidth - screenHeight / 2;
				else
					x = NowX - screenHeight / 2;
			} else {
				if (NowChoose)
					x = Btn_Off.left;
				else
					x = Btn_On.left;
			}

			// Keeps the knob inside the track, between 0 and width minus height: with width 100,
			// height 40 and finger at 95, 75 becomes 60.
			if (x < 0)

				x = 0;

			else if (x > screenWidth - screenHeight)

				x = screenWidth - screenHeight;

			// Outside a slide, the knob snaps to the right end when on and the left end when off.
			if (NowChoose) {
				if (!OnSlip)
					x = screenWidth - screenHeight;
				canvas.drawBitmap(slip_btn_on, null, new Rect(x, 0,
						(x + screenHeight), screenHeight), null);

			} else {
				if (!OnSlip)
					x = 0;
				canvas.drawBitmap(slip_btn_on, null, new Rect(x, 0,
						(x + screenHeight), screenHeight), null);
			}

		}
	}

	/**
	 * Changes the state without calling the listener.
	 */
	public void setChoose(boolean on) {
		this.NowChoose = on;

		if (on)
			this.NowX = 1280;
		else
			this.NowX = 0;
		invalidate();

	}

	public boolean getChoose() {
		return this.NowChoose;
	}

	/*
	 * 触屏监听
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;

		// Every action, handled or not, falls through to a redraw and returns true, so the view
		// keeps getting the rest of the gesture.
		switch (event.getAction()) {

		case MotionEvent.ACTION_MOVE:

			NowX = (int) event.getX();
			Log.d("agui", "move");
			break;


		case MotionEvent.ACTION_DOWN:

			// touches outside the button are not handled
			if (event.getX() > screenWidth || event.getY() > screenHeight) {

				return ret;
			}

			OnSlip = true;
			Log.d("agui", "down");
			DownX = (int) event.getX();
			NowX = DownX;

			break;
		case MotionEvent.ACTION_UP:
			OnSlip = false;
			Log.d("agui", "uppp");
			boolean LastChoose = NowChoose;
			// With width 100, a release at x 50 or beyond turns the switch on and anything less
			// turns it off.
			if (event.getX() >= (screenWidth / 2)) {
				NowChoose = true;

			} else {
				NowChoose = false;
			}
			// The listener runs only once one has been set and only when the release changed the
			// state.
			if (isChgLsnOn && LastChoose != NowChoose) {

				ChgLsn.OnChanged(NowChoose);

			}

			break;
		default:

		}
		invalidate();

		return true;
	}

	public void SetOnChangedListener(OnChangedListener l) {

		isChgLsnOn = true;

		ChgLsn = l;

	}
}
