/*
 * A View that holds a list of drawable objects, draws them in list order, and lets touch gestures
 * select one object and drag, scale or rotate it. The touch listener installed in init picks the
 * object under ACTION_DOWN, searching from the last-drawn (topmost) object back to the first. One
 * finger drags the selection; a second finger switches to ZOOM, where the change in finger spacing
 * scales it and the change in finger angle rotates it. selectedObjectIdx is shared by the touch
 * handling and the public remove/clear methods, with -1 meaning no selection. The size comes only
 * from setSize, because onMeasure reports the stored width and height.
 */
package com.caldador.common.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caldador.common.point.PointUtils;
import com.caldador.common.point.TouchMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Display drawable objects. Selected object can be dragged, zoomed and rotated
 */
public class ObjectsView extends View {
	int width;
	int height;
	private List<IDrawableObject> objects;
	/**
	 * Index into objects of the selected object, or -1 when none is selected.
	 */
	int selectedObjectIdx = -1;
	/**
	 * Pointer position at the previous drag event, used to compute per-move deltas.
	 */
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger spacing at the previous zoom step; scale factors are taken relative to it.
	 */
	float oldDist = 1f;
	/**
	 * Previous two-finger sample stored as x0, x1, y0, y1; null means no sample yet, so the first
	 * zoom move only records positions and does not rotate.
	 */
	private float[] lastPost;
	private TouchMode operateMode = TouchMode.NONE;

	private SelectedListener onObjectSelected = null;

	private OnTouchListener onTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Masking strips the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
			// match for any finger.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				startPoint.set(event.getX(), event.getY());
				operateMode = TouchMode.DRAG;
				int idx = getSelectedObject(event.getX(), event.getY());
				// Returning true consumes the down event, so this gesture's later MOVE and POINTER
				// events reach the listener; touching empty space with nothing selected returns
				// false.
				if (idx == selectedObjectIdx)
					return idx != -1;

				if (selectedObjectIdx >= 0) {
					objects.get(selectedObjectIdx).setSelected(false);
					selectedObjectIdx = -1;
					invalidate();
				}
				selectedObjectIdx = idx;
				// The listener is told the new index, which is -1 when the touch missed every
				// object.
				if (onObjectSelected != null) {
					onObjectSelected.onSelected(selectedObjectIdx);
				}
				if (selectedObjectIdx >= 0) {
					objects.get(selectedObjectIdx).setSelected(true);
					invalidate();
					return true;
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = PointUtils.spacing(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
				// The 10-pixel threshold keeps ZOOM off when the fingers nearly coincide, which
				// would make the later newDist / oldDist ratio blow up.
				if (oldDist > 10) {
					PointUtils.midPoint(midPoint, event.getX(0), event.getY(0), event.getX(1), event.getY(1));
					operateMode = TouchMode.ZOOM;
				}
				lastPost = null;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				operateMode = TouchMode.NONE;
				lastPost = null;
				break;
			case MotionEvent.ACTION_MOVE:
				if (selectedObjectIdx < 0)
					break;

				if (operateMode == TouchMode.DRAG) {
					// The drag moves the object by the delta since the last event, for example
					// from (100,100) to (105,98) gives translate(5,-2); startPoint is then reset
					// so the deltas do not add up.
					objects.get(selectedObjectIdx).translate(event.getX() - startPoint.x, event.getY() - startPoint.y);
					invalidate();
					startPoint.set(event.getX(), event.getY());
					lastPost = null;
				} else

				if (operateMode == TouchMode.ZOOM) {
					float newDist = PointUtils.spacing(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
					if (newDist > 10) {
						// The ratio is relative to the previous step: a spacing that goes from 200
						// to 220 scales by 1.1, then oldDist becomes 220.
						float scale = newDist / oldDist;
						objects.get(selectedObjectIdx).scale(scale);
						invalidate();
						oldDist = PointUtils.spacing(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
					}
					if (lastPost != null) {
						// The arguments are passed in the order x0, y0, x1, y1, matching the next
						// line, so the difference is the rotation since the last sample.
						float curAngle = PointUtils.getAngle(lastPost[0], lastPost[2], lastPost[1], lastPost[3]);
						float rotAngle = PointUtils.getAngle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
						objects.get(selectedObjectIdx).rotate(rotAngle - curAngle);
					}
					lastPost = new float[4];
					lastPost[0] = event.getX(0);
					lastPost[1] = event.getX(1);
					lastPost[2] = event.getY(0);
					lastPost[3] = event.getY(1);
				}
				break;
			}
			// Every other path reports the event as not consumed.
			return false;
		}
	};

	public ObjectsView(final Context context) {
		super(context);
		init();
	}

	public ObjectsView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ObjectsView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		objects = new ArrayList<IDrawableObject>();
		this.setOnTouchListener(onTouchListener);
	}
	
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		// Places the view at the origin with the given size.
		layout(0,0,width,height);
	}

	public void addObject(IDrawableObject o) {
		objects.add(o);
		invalidate();
	}

	public List<IDrawableObject> getObjects() {
		return objects;
	}

	public int getSelectedObjectIdx() {
		return selectedObjectIdx;
	}

	/**
	 * Keeps selectedObjectIdx pointing at the same object: if index 3 is selected and index 1 is
	 * removed, the selection becomes 2; removing the selected object clears the selection.
	 */
	public void removeObject(int idx) {
		objects.remove(idx);
		if (idx == selectedObjectIdx)
			selectedObjectIdx = -1;
		else if (idx < selectedObjectIdx)
			selectedObjectIdx--;
		invalidate();
	}

	/**
	 * Unlike clearSelected(), this does not notify onObjectSelected and redraws only when refresh
	 * is true.
	 */
	public void clearSelected(int idx, boolean refresh) {
		if (idx < 0)
			return;
		objects.get(idx).setSelected(false);
		selectedObjectIdx = -1;
		if (refresh)
			invalidate();
	}

	public void clearSelected() {
		if (selectedObjectIdx < 0)
			return;
		objects.get(selectedObjectIdx).setSelected(false);
		selectedObjectIdx = -1;
		invalidate();
		if (onObjectSelected != null) {
			onObjectSelected.onSelected(-1);
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// Reports the size given to setSize and ignores the measure specs; it is 0 by 0 until
		// setSize is called.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// Objects later in the list are drawn on top, which matches the reverse search in
		// getSelectedObject.
		for (int i = 0; i < objects.size(); i++) {
			objects.get(i).render(canvas);
		}
	}

	private int getSelectedObject(float x, float y) {
		for (int i = objects.size() - 1; i >= 0; i--) {
			if (objects.get(i).contains(x, y))
				return i;
		}
		return -1;
	}

	public void rotate(int idx, float degree) {
		objects.get(idx).rotate(degree);
		invalidate();
	}

	public void setOnObjectSelected(SelectedListener onObjectSelected) {
		this.onObjectSelected = onObjectSelected;
	}
}
