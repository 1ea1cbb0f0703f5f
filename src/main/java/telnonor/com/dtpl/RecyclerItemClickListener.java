/*
 * Feeds row touches to a GestureDetector from inside onInterceptTouchEvent. A completed tap is
 * reported and consumed there, while a long press is reported from the detector's own callback
 * after it finds the row again under the press point. Both paths need a listener and a row under
 * the touch.
 */
package telnonor.com.dtpl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into onItemClick and onLongItemClick calls
 * with the row view and its adapter position. Touches outside any row are ignored.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Reports a completed single tap; onInterceptTouchEvent delivers it.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Looks the row up again from the press point, because the row found in
                // onInterceptTouchEvent is not kept.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    // The position can be RecyclerView.NO_POSITION when the row has no adapter
                    // position, such as while it is being removed.
                    mListener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The order of the checks matters: the detector only receives events that are over a row
        // while a listener is set. A true result means it recognised a single tap, which arrives
        // on the up event.
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
            // Returning true intercepts the gesture, so the row's own child views do not handle
            // this event.
            return true;
        }
        return false;
    }

    /**
     * Left empty because clicks are reported from onInterceptTouchEvent.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
