/*
 * Turns three separate navigation sources into one stream of screen views for registered
 * listeners. Completed path traversals report the last node, but only when its screen has no
 * subscreens. ScreenPager views added to the hierarchy are watched so the innermost pager's
 * current screen type is reported instead. Registration of the four known activity types reports
 * those screens directly. The class is a DI singleton built with the path, view observer,
 * lifecycle and handler, and it registers all its hooks in the constructor.
 */
package pl.aldenex.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;
import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

import pl.aldenex.activities.ConnectionType;
import pl.aldenex.activities.Preloader;
import pl.aldenex.activities.Video;
import pl.aldenex.activities.Welcome;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenPager;
import pl.aldenex.views.ScreenType;

@Singleton
public class NavigationTracker {

	private Path<PathNode> _path;
	private ViewHierarchyObserver _viewObserver;
	private ApplicationLifecycle _appLifecycle;
	private List<OnNavigationListener> _listeners = new ArrayList<OnNavigationListener>();
	/**
	 * Holds the latest subscreen waiting to be reported by trackSubscreenTask, and is cleared once
	 * it is reported.
	 */
	private ScreenType _subscreenToTrack;
	private Handler _handler;
	
	@Inject
	public NavigationTracker(Path<PathNode> path, ViewHierarchyObserver viewObserver, ApplicationLifecycle applicationLifecycle, 
			Handler handler) {
		
		_path = path;
		_appLifecycle = applicationLifecycle;
		_viewObserver = viewObserver;
		_handler = handler;

		_path.getPathTraversalExecutor()
			.addOnPathTraversalListener(new PathTraversalExecutor.OnPathTraversalListener<PathNode>() {

				@Override
				public void onPathTraversalStart(
						PathTraversal<PathNode> pathTraversal) {
					
				}

				@Override
				public void onPathTraversalComplete(PathTraversal<PathNode> pathTraversal) {
					try {
						// Any exception is swallowed, so a node type with no matching ScreenType
						// (valueOf throws) yields no report. Screens that do have subscreens are
						// left to the ScreenPager tracking below, so each screen is reported once.
						ScreenType screenType = ScreenType.valueOf(_path.getLastNode().getType());
						
						ScreenDescription screenDescription = ScreenDescription.valueOf(screenType);
						
						if( screenDescription.getSubscreensCount() == 0 ) {
							track( screenType, _path.getLastNode().getArguments() );
						}
					} catch( Exception e) { }
				}
			});

		final Runnable trackSubscreenTask = new Runnable () {
			@Override
			public void run() {
				if( _subscreenToTrack != null ) {
					// Subscreens are reported without arguments.
					track( _subscreenToTrack, null );
					_subscreenToTrack = null;
				}
			}
		};
		
		_viewObserver.addViewHierarchyChangeListener(new ViewHierarchyObserver.OnViewHierarchyChangeListener() {
			@Override
			public void onViewRemoved(Activity activity,
					ViewGroup parent, View view) {
				// Listeners were added with this tracker as the owner key, so removing by owner
				// detaches them when the pager leaves the hierarchy.
				if( view instanceof ScreenPager ) {
					((ScreenPager) view).getCurrentScreenType().removeAllListeners(NavigationTracker.this);
				}
			}
	
			@Override
			public void onViewAdded(Activity activity,
					ViewGroup parent, final View view) {
				if( view instanceof ScreenPager ) {
					((ScreenPager) view).getCurrentScreenType().addListener(new IValueChangeListener<ScreenType>() {
						@Override
						public void onChange(ScreenType value) { 
							onSubscreenChanged((ScreenPager)view);
						}
					}, NavigationTracker.this);
					
					// A pager that already shows a screen when added would otherwise go unreported
					// until its next change.
					if( ((ScreenPager) view).getCurrentScreenType().getValue() != null ) {
						onSubscreenChanged((ScreenPager)view);
					}
				}
			}
			
			private void onSubscreenChanged(ScreenPager screenPager) {
				// Nested pagers are descended recursively, so only the innermost screen type is
				// tracked.
				if( screenPager.getCurrentScreen() instanceof ScreenPager ) {
					onSubscreenChanged((ScreenPager)screenPager.getCurrentScreen());
				} else {
					if( screenPager.getCurrentScreenType().getValue() != null ) {
						_subscreenToTrack = screenPager.getCurrentScreenType().getValue();
						// Removing before posting merges several changes made before the handler
						// runs into one report of the last value.
						_handler.removeCallbacks(trackSubscreenTask);
						_handler.post(trackSubscreenTask);
					}
				}
			}
		});
		
		_appLifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener() {	
			@Override
			public void onStop() { }
			
			@Override
			public void onStart() { }
			
			@Override
			public void onActivityUnregistered(Activity activity) { }
			
			@Override
			public void onActivityRegistered(Activity activity) {
				// Only these four activity types are reported; other activities are tracked
				// through the path or pagers.
				if( activity instanceof Preloader ) {
					track(ScreenType.PRELOADER, activity.getIntent().getExtras());
				} else if( activity instanceof Welcome ) {
					track(ScreenType.WELCOME, activity.getIntent().getExtras());
				} else if( activity instanceof ConnectionType ) {
					track(ScreenType.CONNECTION_TYPE, activity.getIntent().getExtras());
				} else if( activity instanceof Video ) {
					track(ScreenType.VIDEO, activity.getIntent().getExtras());
				}
			}
		});
	}
	
	private void track(ScreenType screenType, Bundle args) {
		for(OnNavigationListener listener : _listeners) {
			listener.onNavigation(screenType, args);
		}
	}
	
	public void addOnNavigationListener(OnNavigationListener listener) {
		// Null and duplicate listeners are ignored, so each listener is called once per report.
		if( listener != null && _listeners.indexOf(listener) == -1 ) {
			_listeners.add(listener);
		}
	}
	
	public void removeOnNavigationListener(OnNavigationListener listener) {
		if( listener != null ) {
			_listeners.remove(listener);
		}
	}
	
	public interface OnNavigationListener {
		public void onNavigation(ScreenType screenType, Bundle args);
	}
}
