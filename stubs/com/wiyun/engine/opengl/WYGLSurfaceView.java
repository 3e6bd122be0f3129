// Stands in for the WiEngine engine: the GL view; it draws nothing and hands size, touches and the back key to the Director.
package com.wiyun.engine.opengl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

/**
 * Extends a plain View and draws nothing, unlike WiEngine's view, which renders scenes with
 * OpenGL.
 */
public class WYGLSurfaceView extends View {
	public WYGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		Director.viewCreated(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		requestFocus();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Director.getInstance().viewSized(this, w, h);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Director.getInstance().viewDestroyed(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		Director.getInstance().viewTouched(e);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_BACK && Director.getInstance().viewBack())
			return true;
		return super.onKeyDown(keyCode, e);
	}
}
