/*
 * Dims a touched ImageView to 0.8 alpha when pressed and restores 1.0 on release or cancel.
 */
package com.welratec.paiwoya.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PressAlphaTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView imageView = (ImageView) v;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			imageView.setAlpha(0.8f);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			imageView.setAlpha(1.0f);
			break;

		default:
			break;
		}
		// Returns false, so the view still does its own touch and click handling.
		return false;
	}

}
