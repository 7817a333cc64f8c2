/*
 * Closes registered dialogs automatically when a chosen event happens: their activity stops, an
 * activity pauses, or a path traversal starts. Each public method adds one flag bit to a static
 * registry entry, which holds the dialog and its activity through weak references so that
 * registering keeps neither alive. init() hooks the activity lifecycle callbacks and the path's
 * traversal listener; until it runs, the flags are stored but nothing closes. Each event walks the
 * registry, cancels or dismisses matching dialogs, removes their entries and drops entries whose
 * dialog has been collected.
 */
package pl.aldenex.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;
import gartevo.droidLegs.utils.ActivityResolver;

public class DialogAutoClose
{
	public static void cancelOnActivityPause(Dialog dialog)
	{
		manageDialog(dialog, CANCEL_ON_ACTIVITY_PAUSE);
	}
	
	public static void cancelOnActivityStop(Dialog dialog)
	{
		manageDialog(dialog, CANCEL_ON_ACTIVITY_STOP);
	}
	
	public static void cancelOnPathTraversal(Dialog dialog)
	{
		manageDialog(dialog, CANCEL_ON_PATH_TRAVERSAL);
	}
	
	public static void dismissOnActivityPause(Dialog dialog)
	{
		manageDialog(dialog, DISMISS_ON_ACTIVITY_PAUSE);
	}
	
	public static void dismissOnActivityStop(Dialog dialog)
	{
		manageDialog(dialog, DISMISS_ON_ACTIVITY_STOP);
	}
	
	public static void dismissOnPathTraversal(Dialog dialog)
	{
		manageDialog(dialog, DISMISS_ON_PATH_TRAVERSAL);
	}
	
	/**
	 * Entries are matched by dialog identity and flags are combined with |, so one dialog can
	 * carry several triggers: cancelOnActivityPause followed by dismissOnPathTraversal leaves mode
	 * 0x02 | 0x40 = 0x42. The activity is resolved from the dialog's context when the entry is
	 * made, and again if its weak reference has been cleared. Stale entries are not removed here.
	 */
	private static void manageDialog(Dialog dialog, int mode)
	{
		ListIterator<DialogHolder> iterator = _dialogs.listIterator();
		while (iterator.hasNext())
		{
			DialogHolder dialogHolder = iterator.next();
			if (dialogHolder.dialogReference.get() == dialog)
			{
				dialogHolder.mode |= mode;
				if (dialogHolder.activityReference.get() == null)
				{
					dialogHolder.activityReference = new WeakReference<>(ActivityResolver.getActivity(dialog.getContext()));
				}
				return;
			}
		}
		
		DialogHolder dialogHolder = new DialogHolder();
		dialogHolder.dialogReference = new WeakReference<>(dialog);
		dialogHolder.activityReference = new WeakReference<>(ActivityResolver.getActivity(dialog.getContext()));
		dialogHolder.mode = mode;
		_dialogs.add(dialogHolder);
	}
	
	public static void init(Application application, Path<PathNode> path)
	{
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
		{
			
			@Override
			public void onActivityStarted(Activity activity)
			{
			}
			
			@Override
			public void onActivityStopped(Activity activity)
			{
				// Runs for every stopped activity, but only closes dialogs of that activity; entries
				// whose dialog was collected are dropped.
				ListIterator<DialogHolder> iterator = _dialogs.listIterator();
				while (iterator.hasNext())
				{
					DialogHolder dialogHolder = iterator.next();
					if (dialogHolder.dialogReference.get() != null)
					{
						// When both stop bits are set, cancel is chosen over dismiss, so the
						// dialog's cancel listener runs.
						if (dialogHolder.activityReference.get() == activity && (dialogHolder.mode & CANCEL_ON_ACTIVITY_STOP) > 0)
						{
							dialogHolder.dialogReference.get().cancel();
							iterator.remove();
						}
						else if (dialogHolder.activityReference.get() == activity && (dialogHolder.mode & DISMISS_ON_ACTIVITY_STOP) > 0)
						{
							dialogHolder.dialogReference.get().dismiss();
							iterator.remove();
						}
					}
					else
					{
						iterator.remove();
					}
				}
			}
			
			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState)
			{
			}
			
			@Override
			public void onActivityResumed(Activity activity)
			{
			}
			
			@Override
			public void onActivityPaused(Activity activity)
			{
				ListIterator<DialogHolder> iterator = _dialogs.listIterator();
				while (iterator.hasNext())
				{
					DialogHolder dialogHolder = iterator.next();
					// This handler does not compare activities: any live entry with a pause bit
					// closes when any activity pauses. An entry whose activity reference has been
					// cleared is removed without closing its dialog.
					if (dialogHolder.dialogReference.get() != null && dialogHolder.activityReference.get() != null)
					{
						if ((dialogHolder.mode & CANCEL_ON_ACTIVITY_PAUSE) > 0)
						{
							dialogHolder.dialogReference.get().cancel();
							iterator.remove();
						}
						else if ((dialogHolder.mode & DISMISS_ON_ACTIVITY_PAUSE) > 0)
						{
							dialogHolder.dialogReference.get().dismiss();
							iterator.remove();
						}
					}
					else
					{
						iterator.remove();
					}
				}
			}
			
			@Override
			public void onActivityDestroyed(Activity activity)
			{
			}
			
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState)
			{
			}
		});

		path.getPathTraversalExecutor().addOnPathTraversalListener(new PathTraversalExecutor.OnPathTraversalListener<PathNode>()
		{
			
			@Override
			public void onPathTraversalStart(PathTraversal<PathNode> pathTraversal)
			{
				ListIterator<DialogHolder> iterator = _dialogs.listIterator();
				while (iterator.hasNext())
				{
					DialogHolder dialogHolder = iterator.next();
					// Same pattern as the pause handler, but checking the traversal bits; the
					// traversal argument is not used.
					if (dialogHolder.dialogReference.get() != null && dialogHolder.activityReference.get() != null)
					{
						if ((dialogHolder.mode & CANCEL_ON_PATH_TRAVERSAL) > 0)
						{
							dialogHolder.dialogReference.get().cancel();
							iterator.remove();
						}
						else if ((dialogHolder.mode & DISMISS_ON_PATH_TRAVERSAL) > 0)
						{
							dialogHolder.dialogReference.get().dismiss();
							iterator.remove();
						}
					}
					else
					{
						iterator.remove();
					}
				}
			}
			
			@Override
			public void onPathTraversalComplete(PathTraversal<PathNode> pathTraversal)
			{
			}
		});
	}
	
	/**
	 * One registry entry; mode is the OR of the flags requested for the dialog.
	 */
	private static class DialogHolder
	{
		public WeakReference<Dialog> dialogReference;
		public WeakReference<Activity> activityReference;
		public int mode;
	}
	
	/**
	 * Each flag is its own bit, so the flags combine with | and are tested with & followed by > 0.
	 */
	private static final int CANCEL_ON_ACTIVITY_PAUSE = 0x02;
	private static final int CANCEL_ON_ACTIVITY_STOP = 0x04;
	private static final int CANCEL_ON_PATH_TRAVERSAL = 0x08;
	private static final int DISMISS_ON_ACTIVITY_PAUSE = 0x10;
	private static final int DISMISS_ON_ACTIVITY_STOP = 0x20;
	private static final int DISMISS_ON_PATH_TRAVERSAL = 0x40;
	
	/**
	 * Shared by all callbacks; an entry stays until its trigger fires or a handler finds its
	 * references cleared.
	 */
	private static List<DialogHolder> _dialogs = new ArrayList<>();
}
