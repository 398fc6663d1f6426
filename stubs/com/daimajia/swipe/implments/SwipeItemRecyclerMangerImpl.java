/* Stand-in for com.daimajia.swipe (AndroidSwipeLayout, not usable here): only the members this app calls. */
package com.daimajia.swipe.implments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the open state of a RecyclerView's swipe rows by adapter position. The adapter must
 * implement SwipeAdapterInterface and call bindView for every bound row.
 */
public class SwipeItemRecyclerMangerImpl implements SwipeItemMangerInterface {

    protected RecyclerView.Adapter mRecyclerAdapter;
    /** Open positions in Multiple mode. */
    protected Set<Integer> mOpenPositions = new HashSet<>();
    /** The open position in Single mode, -1 for none. */
    protected int mOpenPosition = -1;

    private Attributes.Mode mode = Attributes.Mode.Single;
    /** Bound layouts and the listener that knows their current position. */
    private final Map<SwipeLayout, Tracker> shown = new WeakHashMap<>();

    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter adapter) {
        mRecyclerAdapter = adapter;
    }

    public void bindView(View view, int position) {
        SwipeLayout layout = view.findViewById(
                ((SwipeAdapterInterface) mRecyclerAdapter).getSwipeLayoutResourceId(position));
        if (layout == null) {
            return;
        }
        Tracker tracker = shown.get(layout);
        if (tracker == null) {
            tracker = new Tracker();
            shown.put(layout, tracker);
            layout.addSwipeListener(tracker);
        }
        tracker.position = position;
        if (isOpen(position)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    /**
     * Unlike the library, which only records the position and asks the adapter to rebind its rows,
     * the stub animates the bound layout directly and, in Single mode, closes the other rows at
     * once.
     */
    @Override
    public void openItem(int position) {
        SwipeLayout layout = layoutAt(position);
        if (mode == Attributes.Mode.Multiple) {
            mOpenPositions.add(position);
        } else {
            closeAllExcept(layout);
            mOpenPosition = position;
        }
        if (layout != null) {
            layout.open(true);
        }
    }

    /**
     * Likewise closes the bound layout itself rather than asking the adapter to rebind.
     */
    @Override
    public void closeItem(int position) {
        if (mode == Attributes.Mode.Multiple) {
            mOpenPositions.remove(position);
        } else if (mOpenPosition == position) {
            mOpenPosition = -1;
        }
        SwipeLayout layout = layoutAt(position);
        if (layout != null) {
            layout.close(true);
        }
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout other : new ArrayList<>(shown.keySet())) {
            if (other != layout) {
                other.close(true);
            }
        }
    }

    @Override
    public void closeAllItems() {
        mOpenPositions.clear();
        mOpenPosition = -1;
        closeAllExcept(null);
    }

    @Override
    public List<Integer> getOpenItems() {
        if (mode == Attributes.Mode.Multiple) {
            return new ArrayList<>(mOpenPositions);
        }
        List<Integer> open = new ArrayList<>();
        if (mOpenPosition != -1) {
            open.add(mOpenPosition);
        }
        return open;
    }

    /**
     * Lists only layouts whose status is Open; the library returns every shown layout, open or
     * not.
     */
    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout layout : shown.keySet()) {
            if (layout.getOpenStatus() == SwipeLayout.Status.Open) {
                open.add(layout);
            }
        }
        return open;
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        Tracker tracker = shown.remove(layout);
        if (tracker != null) {
            layout.removeSwipeListener(tracker);
        }
    }

    @Override
    public boolean isOpen(int position) {
        return mode == Attributes.Mode.Multiple
                ? mOpenPositions.contains(position) : mOpenPosition == position;
    }

    @Override
    public Attributes.Mode getMode() {
        return mode;
    }

    /** Switching mode forgets every open position. */
    @Override
    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        mOpenPositions.clear();
        mOpenPosition = -1;
    }

    private SwipeLayout layoutAt(int position) {
        for (Map.Entry<SwipeLayout, Tracker> e : shown.entrySet()) {
            if (e.getValue().position == position) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Records opening and closing done by the user on a bound layout. */
    private class Tracker implements SwipeLayout.SwipeListener {
        int position;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Multiple) {
                mOpenPositions.add(position);
            } else {
                mOpenPosition = position;
            }
        }

        @Override
        public void onStartClose(SwipeLayout layout) {
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (mode == Attributes.Mode.Multiple) {
                mOpenPositions.remove(position);
            } else if (mOpenPosition == position) {
                mOpenPosition = -1;
            }
        }

        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
        }

        @Override
        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
        }
    }
}
