/*
 * The main content fills the whole area, and the panel is placed up from the bottom edge by
 * slideOffset. Touch handling and setPanelState change that offset only through slideTo, which
 * requests a new layout and draw and tells the listeners. State changes go through changeState,
 * which tells listeners only on a real change. While a drag runs, the state is DRAGGING and the
 * offset follows the finger; on release the panel snaps to the nearer end.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack.SlidingPanelLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout of two children: the main content, and a panel at the bottom over it. Collapsed, the
 * panel shows its first child; a tap or an upward drag on it expands it. Expanded, the main content
 * is faded, and a tap on it calls the fade click listener.
 */
public class SlidingUpPanelLayout extends ViewGroup {
    private final List<PanelSlideListener> panelSlideListeners = new ArrayList<>();
    private final Paint fadePaint = new Paint();
    private final int touchSlop;
    private OnClickListener fadeOnClickListener;
    private PanelState panelState = PanelState.COLLAPSED;
    /** 0 collapsed, 1 expanded. */
    private float slideOffset;
    /**
     * Recorded at ACTION_DOWN, so each move is measured from where the gesture started, not from
     * the previous move.
     */
    private float downY, downOffset;
    /**
     * downOnPanel says whether the gesture began at or below the panel's top edge; dragging
     * latches once the finger passes the touch slop.
     */
    private boolean downOnPanel, dragging;

    public enum PanelState {
        EXPANDED, COLLAPSED, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        fadePaint.setColor(Color.BLACK);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    public void setFadeOnClickListener(OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    /**
     * Any state but EXPANDED, DRAGGING included, collapses the panel; listeners get onPanelSlide
     * before onPanelStateChanged.
     */
    public void setPanelState(PanelState state) {
        slideTo(state == PanelState.EXPANDED ? 1 : 0);
        changeState(state == PanelState.EXPANDED ? PanelState.EXPANDED : PanelState.COLLAPSED);
    }

    /**
     * The panel must be the second child, after the main content, and must be a ViewGroup, because
     * collapsedHeight reads its first child as the header.
     */
    private View getPanel() {
        return getChildAt(1);
    }

    /** How much of the panel shows when collapsed: its first child. */
    private int collapsedHeight() {
        View panel = getPanel();
        View header = ((ViewGroup) panel).getChildAt(0);
        // A GONE header makes the collapsed panel hide fully just below the bottom edge; it uses
        // measured height, so it is valid only after onMeasure.
        return header.getVisibility() == GONE ? 0 : panel.getPaddingTop() + header.getMeasuredHeight();
    }

    private void slideTo(float offset) {
        // Clamps to 0..1, so a drag past either end stops there; e.g. 1.3 becomes 1 and -0.2
        // becomes 0.
        slideOffset = Math.max(0, Math.min(1, offset));
        requestLayout();
        invalidate();
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelSlide(getPanel(), slideOffset);
        }
    }

    private void changeState(PanelState state) {
        PanelState previous = panelState;
        if (previous != state) {
            panelState = state;
            for (PanelSlideListener listener : panelSlideListeners) {
                listener.onPanelStateChanged(getPanel(), previous, state);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // The main content is exactly the layout's size; the panel may be shorter (AT_MOST), and
        // its measured height decides how far it can rise.
        getChildAt(0).measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        getPanel().measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        View panel = getPanel();
        getChildAt(0).layout(0, 0, r - l, height);
        int collapsed = collapsedHeight();
        // The top runs from height - collapsed at offset 0 to height - panel height at offset 1;
        // e.g. layout 1000, panel 600, header 100: offset 0 gives 900, 0.5 gives 900 - 250 = 650,
        // and 1 gives 400.
        int top = height - collapsed - Math.round((panel.getMeasuredHeight() - collapsed) * slideOffset);
        panel.layout(0, top, r - l, top + panel.getMeasuredHeight());
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // The fade is drawn right after the main content, so the panel still draws over it, and it
        // covers only the area above the panel. Alpha grows with the offset up to 150 of 255; e.g.
        // offset 0.5 gives 75.
        if (child == getChildAt(0) && slideOffset > 0) {
            fadePaint.setAlpha((int) (150 * slideOffset));
            canvas.drawRect(0, 0, getWidth(), getPanel().getTop(), fadePaint);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downOffset = slideOffset;
            // A down at or below the panel's current top counts as on the panel, including the
            // header while collapsed.
            downOnPanel = downY >= getPanel().getTop();
            dragging = false;
            // Collapsed, the panel takes its own taps; expanded, the faded content does.
            return downOnPanel == (slideOffset == 0);
        }
        // Later events are taken from the panel's children only for gestures that began on the
        // panel and moved vertically past the slop; sideways motion never starts a drag.
        return downOnPanel && Math.abs(event.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Once dragging has latched, every move slides the panel, even if the finger comes
                // back within the slop.
                if (downOnPanel && (dragging || Math.abs(event.getY() - downY) > touchSlop)) {
                    dragging = true;
                    changeState(PanelState.DRAGGING);
                    // Finger travel becomes offset by dividing by the slide range, which is the
                    // panel height minus the collapsed part; Math.max avoids dividing by zero when
                    // the panel is no taller than its header. E.g. range 500, starting collapsed,
                    // finger 200 px up: 0 + 200/500 = 0.4.
                    slideTo(downOffset + (downY - event.getY()) / Math.max(1, getPanel().getMeasuredHeight() - collapsedHeight()));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Released above halfway, e.g. 0.6, it expands; at 0.5 or below it collapses.
                    setPanelState(slideOffset > 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED);
                } else if (downOnPanel) {
                    // A tap on the panel with no drag expands it.
                    setPanelState(PanelState.EXPANDED);
                } else if (slideOffset > 0 && fadeOnClickListener != null) {
                    fadeOnClickListener.onClick(this);
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture, its moves and up, coming to this
        // view.
        return true;
    }
}
