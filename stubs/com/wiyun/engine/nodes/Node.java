// Stands in for the WiEngine engine: a scene-graph node (transform, children, actions, timers; no drawing).
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class Node extends BaseWYObject {
	Node parent;
	final ArrayList<Node> children = new ArrayList<Node>();
	int z;
	float x, y, ax = 0.5f, ay = 0.5f, w, h, sx = 1, sy = 1, rot;
	boolean visible = true, enabled = true, relative = true, running, flipX, flipY;
	int alpha = 255;
	WYColor3B color = WYColor3B.make(255, 255, 255);
	/**
	 * This stub calls only the enter and exit callbacks; jDraw is never called because nothing is
	 * drawn, unlike WiEngine, which calls it when the node draws.
	 */
	INodeVirtualMethods jvm;
	final ArrayList<Action> actions = new ArrayList<Action>();
	final ArrayList<Object[]> timers = new ArrayList<Object[]>(); // {TargetSelector, interval, elapsed}

	public Node() {
	}

	public void addChild(Node child) {
		addChild(child, 0);
	}

	public void addChild(Node child, int zOrder) {
		if (child.parent != null)
			throw new IllegalStateException("node already has a parent");
		child.parent = this;
		child.z = zOrder;
		int i = children.size();
		while (i > 0 && children.get(i - 1).z > zOrder)
			i--;
		children.add(i, child);
		if (running)
			child.enter();
	}

	public void removeChild(Node child, boolean cleanup) {
		if (child == null || !children.remove(child))
			return;
		if (child.running)
			child.exit();
		child.parent = null;
		if (cleanup)
			child.cleanup();
	}

	void cleanup() {
		actions.clear();
		timers.clear();
		for (Node c : children)
			c.cleanup();
	}

	public void setJavaVirtualMethods(INodeVirtualMethods m) {
		jvm = m;
	}

	void enter() {
		running = true;
		if (jvm != null)
			jvm.jOnEnter();
		for (Node c : new ArrayList<Node>(children))
			if (c.parent == this && !c.running)
				c.enter();
		if (jvm != null)
			jvm.jOnEnterTransitionDidFinish();
	}

	void exit() {
		for (Node c : new ArrayList<Node>(children))
			if (c.running)
				c.exit();
		running = false;
		if (jvm != null)
			jvm.jOnExit();
	}

	/** One frame of this node's timers and actions. */
	void tick(float dt) {
		for (Object[] t : new ArrayList<Object[]>(timers)) {
			if (!timers.contains(t))
				continue;
			float interval = (Float) t[1], elapsed = (Float) t[2] + dt;
			if (elapsed >= interval) {
				t[2] = interval > 0 ? elapsed - interval : 0f;
				((TargetSelector) t[0]).invoke(interval > 0 ? elapsed : dt);
			} else
				t[2] = elapsed;
		}
		for (Action a : new ArrayList<Action>(actions)) {
			if (!actions.contains(a))
				continue;
			a.step(dt);
			if (a.isDone() && actions.remove(a))
				a.stop();
		}
	}

	public void setPosition(float px, float py) {
		x = px;
		y = py;
	}

	public void setScale(float s) {
		sx = sy = s;
	}

	public void setScale(float scaleX, float scaleY) {
		sx = scaleX;
		sy = scaleY;
	}

	public void setScaleX(float s) {
		sx = s;
	}

	public void setScaleY(float s) {
		sy = s;
	}

	public float getScale() {
		return sx;
	}

	public void setRotation(float deg) {
		rot = deg;
	}

	public float getRotation() {
		return rot;
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	public void setAnchor(float px, float py) {
		ax = px;
		ay = py;
	}

	public void setAnchorPercent(float px, float py) {
		setAnchor(px, py);
	}

	public void setRelativeAnchorPoint(boolean b) {
		relative = b;
	}

	public void setColor(WYColor3B c) {
		color = c;
	}

	public void setAlpha(int a) {
		alpha = a;
	}

	public int getAlpha() {
		return alpha;
	}

	public float getWidth() {
		return w;
	}

	public float getHeight() {
		return h;
	}

	public void setContentSize(float cw, float ch) {
		w = cw;
		h = ch;
	}

	public void setFlipY(boolean b) {
		flipY = b;
	}

	public void setEnabled(boolean b) {
		enabled = b;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void runAction(Action a) {
		actions.add(a);
		a.start(this);
	}

	public void stopAllActions() {
		actions.clear();
	}

	public void schedule(TargetSelector ts) {
		schedule(ts, 0);
	}

	public void schedule(TargetSelector ts, float interval) {
		timers.add(new Object[] { ts, interval, 0f });
	}

	public void unschedule(TargetSelector ts) {
		for (Object[] t : new ArrayList<Object[]>(timers))
			if (t[0] == ts)
				timers.remove(t);
	}

	/** Node-to-parent affine transform {a, b, c, d, tx, ty}: x' = a*x + c*y + tx, y' = b*x + d*y + ty. */
	float[] local() {
		double r = Math.toRadians(rot);
		float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
		float a = cos * sx, b = -sin * sx, c = sin * sy, d = cos * sy;
		float apx = ax * w, apy = ay * h;
		float tx = x - (a * apx + c * apy), ty = y - (b * apx + d * apy);
		if (!relative) {
			tx += apx;
			ty += apy;
		}
		return new float[] { a, b, c, d, tx, ty };
	}

	float[] world() {
		float[] m = local();
		for (Node p = parent; p != null; p = p.parent) {
			float[] q = p.local();
			m = new float[] { q[0] * m[0] + q[2] * m[1], q[1] * m[0] + q[3] * m[1],
					q[0] * m[2] + q[2] * m[3], q[1] * m[2] + q[3] * m[3],
					q[0] * m[4] + q[2] * m[5] + q[4], q[1] * m[4] + q[3] * m[5] + q[5] };
		}
		return m;
	}

	public WYPoint convertToWorldSpace(float px, float py) {
		float[] m = world();
		return WYPoint.make(m[0] * px + m[2] * py + m[4], m[1] * px + m[3] * py + m[5]);
	}

	public WYPoint convertToNodeSpace(float px, float py) {
		float[] m = world();
		float det = m[0] * m[3] - m[2] * m[1];
		if (det == 0)
			return WYPoint.make(Float.NaN, Float.NaN);
		float dx = px - m[4], dy = py - m[5];
		return WYPoint.make((m[3] * dx - m[2] * dy) / det, (-m[1] * dx + m[0] * dy) / det);
	}

	/** Whether the world GL point lies in this node's content rect. */
	public boolean hitTest(float px, float py) {
		WYPoint p = convertToNodeSpace(px, py);
		return p.x >= 0 && p.x <= w && p.y >= 0 && p.y <= h;
	}

	/** Visible and enabled together with all its ancestors. */
	boolean takesEvents() {
		for (Node n = this; n != null; n = n.parent)
			if (!n.visible || !n.enabled)
				return false;
		return true;
	}

	/** All nodes of this subtree in draw order. */
	void collect(List<Node> out) {
		out.add(this);
		for (Node c : children)
			c.collect(out);
	}

	/** The name the dump shows: a frame or texture name, text, or button handler. */
	String dumpName() {
		return null;
	}

	/** The node a button shows for its state (buttons only). */
	Node shown() {
		return null;
	}

	void dump(StringBuilder sb, int depth, boolean disabled) {
		if (!visible)
			return;
		disabled |= !enabled;
		WYPoint c = convertToWorldSpace(w / 2, h / 2);
		WYSize win = Director.getInstance().getWindowSize();
		// nodes whose centre is off the window (pages not shown) are left out; their children are not
		if (c.x >= 0 && c.y >= 0 && c.x <= win.width && c.y <= win.height) {
			int x = Math.round(c.x), y = Math.round(win.height - c.y);
			line(sb, depth, this, x, y, disabled);
			Node s = shown();
			if (s != null && s.visible)
				line(sb, depth + 1, s, x, y, disabled);
		}
		for (Node n : children)
			n.dump(sb, depth + 1, disabled);
	}

	private static void line(StringBuilder sb, int depth, Node n, int x, int y, boolean disabled) {
		for (int i = 0; i < depth; i++)
			sb.append("  ");
		Class<?> k = n.getClass();
		while (k.getSimpleName().isEmpty())
			k = k.getSuperclass();
		sb.append(k.getSimpleName());
		if (n.dumpName() != null)
			sb.append(' ').append(n.dumpName());
		sb.append(" (").append(x).append(',').append(y).append(')');
		if (Math.round(n.rot) != 0)
			sb.append(" rot ").append(Math.round(n.rot));
		if (n.color.r != 255 || n.color.g != 255 || n.color.b != 255 || n.alpha != 255)
			sb.append(" rgba(").append(n.color.r).append(',').append(n.color.g).append(',').append(n.color.b)
					.append(',').append(n.alpha).append(')');
		if (disabled)
			sb.append(" disabled");
		sb.append('\n');
	}
}
