/*
 * Attaches a tracker object to each matching view that appears in any activity, and forwards the
 * trackers' interaction events to app-wide listeners. The constructor subscribes to the
 * ViewHierarchyObserver. When a view is added, the most recently registered matching mapping picks
 * a ViewTracker class, an instance is obtained from the root object graph, and it is stored as a
 * view tag, attached and wired to one shared forwarder. When the view is removed, the tag is read
 * back and the tracker is detached and unwired.
 */
package pl.aldenex.utils.uiTracker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

import pl.aldenex.R;

/**
 * Tracker mapping views to ViewTracker classes
 */
@Singleton
public class UITracker
{
    /**
     * One registration: the view type to match, the tracker class to create for it, and whether
     * strict type matching is relaxed.
     */
    private static class ViewTrackerMapping
    {
        public Class<?> viewClass;
        public Class<? extends ViewTracker<?>> trackerClass;
        boolean handleViewSubclasses;
    }

    /**
     * This list is searched from the end, so a later registration that matches a view wins over
     * earlier ones.
     */
    private ArrayList<ViewTrackerMapping> _mappings = new ArrayList<ViewTrackerMapping>();
    private List<OnUIInteractioListener> _listeners = new ArrayList<OnUIInteractioListener>();
    private ObjectGraph _injector;

    /**
     * A single forwarder, registered on every attached tracker, that relays each event to all
     * listeners added to this class.
     */
    private OnUIInteractioListener onUIInteraction = new OnUIInteractioListener()
    {

        @Override
        public void onUIInteraction(int id, Bundle params)
        {
            for (OnUIInteractioListener listener : _listeners)
            {
                listener.onUIInteraction(id, params);
            }
        }
    };

    @Inject
    public UITracker(ViewHierarchyObserver viewHierarchyObserver, @Named("root") ObjectGraph injector)
    {
        _injector = injector;

        ViewHierarchyObserver.OnViewHierarchyChangeListener viewHierarchyChangeListener = new ViewHierarchyObserver.OnViewHierarchyChangeListener()
        {
            @Override
            public void onViewAdded(Activity activity, ViewGroup parent, View view)
            {
                UITracker.this.onViewAdded(activity, view);
            }

            @Override
            public void onViewRemoved(Activity activity, ViewGroup parent, View view)
            {
                UITracker.this.onViewRemoved(activity, view);
            }
        };

        viewHierarchyObserver.addViewHierarchyChangeListener(viewHierarchyChangeListener);
    }

    /**
     * Same as the three-argument form with handleViewSubclasses set to false.
     */
    public <ViewType> void addViewTracker(Class<? extends ViewType> viewClass,
            Class<? extends ViewTracker<ViewType>> trackerClass)
    {
        addViewTracker(viewClass, trackerClass, false);
    }

    /**
     * Adds ViewTracker mapping for a view
     * @param viewClass View class
     * @param trackerClass ViewTracker class
     * @param handleViewSubclasses When set to true the interfaces directly implemented by the view's class are
     * matched as well
     */
    public <ViewType> void addViewTracker(Class<? extends ViewType> viewClass,
            Class<? extends ViewTracker<ViewType>> trackerClass, boolean handleViewSubclasses)
    {
        ViewTrackerMapping mapping = new ViewTrackerMapping();
        mapping.viewClass = viewClass;
        mapping.trackerClass = trackerClass;
        mapping.handleViewSubclasses = handleViewSubclasses;
        _mappings.add(mapping);
    }

    public void removeViewTracker(Class<? extends ViewTracker<?>> trackerClass)
    {
        ListIterator<ViewTrackerMapping> iterator = _mappings.listIterator();

        while (iterator.hasNext())
        {
            ViewTrackerMapping viewTrackerMapping = iterator.next();

            // Every mapping for that tracker class is removed, using the iterator so that removal
            // during the loop is allowed. Trackers already attached to views are left as they are.
            if (viewTrackerMapping.trackerClass.equals(trackerClass))
            {
                iterator.remove();
            }
        }
    }

    private void onViewAdded(Activity activity, View view)
    {
        ViewTracker<View> tracker = null;

        // find most recent matching ViewTracker
        ViewTrackerMapping mapping = null;
        // Example: if a mapping for a base view class is added and then one for its subclass, a
        // subclass instance matches index 1 first and gets the subclass tracker. Registered in the
        // opposite order, it would get the base tracker.
        for (int i = _mappings.size() - 1; i >= 0; i--)
        {
            if (isViewImplementingClass(view, _mappings.get(i).viewClass, !_mappings.get(i).handleViewSubclasses))
            {
                mapping = _mappings.get(i);
                break;
            }
        }

        if (mapping != null)
        {

            try
            {
                // The object graph is tried first; any failure is swallowed and leaves tracker
                // null.
                tracker = (ViewTracker<View>) _injector.get(mapping.trackerClass);
            }
            catch (Exception e)
            {
            }

            if (tracker == null)
            {
                try
                {
                    // Fallback: reflective construction, which needs an accessible no-argument
                    // constructor. Field injection then runs before the view is attached, because
                    // trackers such as PromoBarTracker use injected fields in onAttachView. If
                    // this also fails, the view stays untracked.
                    tracker = (ViewTracker<View>) mapping.trackerClass.newInstance();
                    _injector.inject(tracker);
                }
                catch (Exception e)
                {
                }
            }

            if (tracker != null)
            {
                // onViewRemoved later reads this tag, so only views that were given a tracker here
                // are ever detached.
                view.setTag(R.id.UITracker_tag, tracker);
                tracker.setView(view);
                tracker.addOnUIInteractionListener(onUIInteraction);
            }
        }
    }

    private void onViewRemoved(Activity activity, View view)
    {
        // Views without a tag, because nothing matched or creation failed, are skipped.
        ViewTracker<View> tracker = (ViewTracker<View>) view.getTag(R.id.UITracker_tag);

        if (tracker != null)
        {
            // The tag is cleared and then setView(null) runs the tracker's onDetachView before its
            // forwarder is removed.
            view.setTag(R.id.UITracker_tag, null);
            tracker.setView(null);
            tracker.removeOnUIInteractionListener(onUIInteraction);
        }
    }

    private boolean isViewImplementingClass(View view, Class<?> targetClass, boolean strict)
    {
        // Any view that is an instance of targetClass matches. Otherwise, when not strict, the
        // interfaces declared directly by the view's runtime class are compared by identity before
        // false is returned.
        boolean result = true;

        if (!targetClass.isInstance(view))
        {
            if (!strict)
            {
                Class<?>[] classes = view.getClass().getInterfaces();

                for (Class<?> current : classes)
                {
                    if (current == targetClass)
                    {
                        return result;
                    }
                }
            }

            result = false;
        }

        return result;
    }

    public void addOnUIInteractionListener(OnUIInteractioListener listener)
    {
        if (listener != null && _listeners.indexOf(listener) == -1)
        {
            _listeners.add(listener);
        }
    }

    public void removeOnUIInteractionListener(OnUIInteractioListener listener)
    {
        if (listener != null)
        {
            _listeners.remove(listener);
        }
    }
}
