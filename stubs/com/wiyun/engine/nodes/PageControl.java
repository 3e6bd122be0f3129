// Stands in for the WiEngine engine: pages laid out along an axis, moved by swipes, tapped for clicks.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;

public class PageControl extends Layer {
	/**
	 * This stub always passes 0 as pageControlPointer and never calls onPagePositionChanged,
	 * unlike WiEngine, which passes the control's native pointer and reports positions while the
	 * pages scroll.
	 */
	public interface IPageControlCallback {
		void onPageChanged(int pageControlPointer, int pageIndex);

		void onPageClicked(int pageControlPointer, int pageIndex);

		void onPagePositionChanged(int pageControlPointer, int pageIndex, float offset);
	}

	final ArrayList<Node> pages = new ArrayList<Node>();
	final Layer container = new Layer();
	IPageControlCallback callback;
	boolean vertical, scrolling, largeMove;
	float spacing, lastX, lastY, beginX, beginY, move;
	int initial = -1;

	protected PageControl() {
		container.setPosition(0, 0);
		addChild(container);
		setTouchEnabled(true);
	}

	public static PageControl make() {
		return new PageControl();
	}

	public void setCallback(IPageControlCallback c) {
		callback = c;
	}

	public void setPageSpacing(float s) {
		spacing = s;
		layout();
	}

	public void setVertical(boolean b) {
		vertical = b;
		layout();
		setInitialPage(initial);
	}

	public void addPage(Node page) {
		pages.add(page);
		container.addChild(page);
		layout();
	}

	public void setInitialPage(int index) {
		if (index < 0 || index >= pages.size())
			return;
		initial = index;
		setOffset(target(index));
	}

	/** Scrolls to the page over the given seconds (at once when 0), then reports the page change. */
	public void gotoPage(int index, float duration) {
		container.stopAllActions();
		if (duration <= 0) {
			setOffset(target(index));
			changed();
			return;
		}
		float t = target(index);
		Action a = MoveTo.make(duration, container.x, container.y, vertical ? 0 : t, vertical ? t : 0);
		a.setCallback(new Action.Callback() {
			public void onStart(int p) {
			}

			public void onUpdate(int p, float t) {
			}

			public void onStop(int p) {
				changed();
			}
		});
		container.runAction(a);
	}

	private float len() {
		return vertical ? h : w;
	}

	private float size(Node p) {
		return vertical ? p.h : p.w;
	}

	/** The page's centre along the axis in container space. */
	private float center(int index) {
		float c = len() / 2;
		index = Math.min(index, pages.size() - 1);
		for (int i = 1; i <= index; i++)
			c += size(pages.get(i - 1)) / 2 + spacing + size(pages.get(i)) / 2;
		return c;
	}

	/** The container offset that shows the page in the middle. */
	private float target(int index) {
		return len() / 2 - center(Math.max(0, Math.min(index, pages.size() - 1)));
	}

	private float offset() {
		return vertical ? container.y : container.x;
	}

	private void setOffset(float o) {
		container.setPosition(vertical ? 0 : o, vertical ? o : 0);
	}

	private void layout() {
		for (int i = 0; i < pages.size(); i++) {
			Node p = pages.get(i);
			float cx = vertical ? w / 2 : center(i), cy = vertical ? center(i) : h / 2;
			if (p.relative)
				p.setPosition(cx + (p.ax - 0.5f) * p.w, cy + (p.ay - 0.5f) * p.h);
			else
				p.setPosition(cx - p.w / 2, cy - p.h / 2);
		}
	}

	/** The page nearest to the middle. */
	private int best() {
		int best = 0;
		for (int i = 1; i < pages.size(); i++)
			if (Math.abs(target(i) - offset()) < Math.abs(target(best) - offset()))
				best = i;
		return best;
	}

	private void changed() {
		if (callback != null)
			callback.onPageChanged(0, best());
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent e) {
		container.stopAllActions();
		WYPoint p = Director.getInstance().convertToGL(e.getX(), e.getY());
		lastX = beginX = p.x;
		lastY = beginY = p.y;
		scrolling = true;
		largeMove = false;
		move = 0;
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent e) {
		if (!scrolling)
			return false;
		WYPoint p = Director.getInstance().convertToGL(e.getX(), e.getY());
		float d = vertical ? p.y - lastY : p.x - lastX;
		move += d;
		largeMove |= Math.abs(move) >= 20 * Director.density;
		float lowest = target(pages.size() - 1) - len() / 2;
		setOffset(Math.max(Math.min(len() / 2, offset() + d), lowest));
		lastX = p.x;
		lastY = p.y;
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent e) {
		if (!scrolling)
			return false;
		scrolling = false;
		if (pages.isEmpty())
			return true;
		WYPoint p = Director.getInstance().convertToGL(e.getX(), e.getY());
		int cur = best(), to = cur;
		if (!largeMove) {
			for (int i = 0; i < pages.size(); i++)
				if (pages.get(i).hitTest(p.x, p.y))
					to = i;
			if (to == cur && pages.get(cur).hitTest(p.x, p.y)
					&& Math.abs(target(cur) - offset()) < 10 * Director.density) {
				if (callback != null)
					callback.onPageClicked(0, cur);
				return true;
			}
		} else {
			// the page before the middle ("left") or the one after it ("right")
			int left = -1;
			for (int i = 0; i < pages.size(); i++)
				if (target(i) > offset())
					left = i;
			boolean forward = vertical ? p.y < beginY : p.x < beginX;
			to = Math.max(0, Math.min(pages.size() - 1, forward ? left + 1 : left));
		}
		gotoPage(to, 1f);
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent e) {
		return wyTouchesEnded(e);
	}
}
