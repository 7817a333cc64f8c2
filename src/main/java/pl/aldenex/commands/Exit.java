/*
 * Shuts the application down as a command, optionally after the user confirms in a dialog. The
 * inner Task does the interactive part: it shows the prompt and withdraws it if an activity is
 * unregistered or a path traversal starts. Once exit is confirmed, or at once when prompting is
 * off, doExit stops the player, the notification service and the updaters, finishes the current
 * activity, disposes shared helpers and kills the process after a delay. Two static flags are
 * shared by all Exit instances, so a repeated exit, or an activity that starts during shutdown,
 * ends the process immediately.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;

import pl.aldenex.R;
import pl.aldenex.activities.Preloader;
import pl.aldenex.boot.AppSettingsUpdater;
import pl.aldenex.notifications.NotificationsServiceController;
import pl.aldenex.player.Player;
import pl.aldenex.utils.GemiusStream;
import pl.aldenex.utils.StationsUpdater;
import pl.aldenex.utils.VolumeController;
import pl.aldenex.utils.WakeLockUtils;

public class Exit extends SingleRunCommand<Void, Void>
{
    @Inject Application application;
    @Inject Resources resources;
    @Inject ApplicationLifecycle applicationLifecycle;
    @Inject Handler handler;
    @Inject Player player;
    @Inject GemiusStream gemiusStream;
    @Inject WakeLockUtils wakeLockUtils;
    @Inject StationsUpdater stationsUpdater;
    @Inject VolumeController volumeController;
    @Inject AppSettingsUpdater appSettingsUpdater;
    @Inject NotificationsServiceController notificationServiceController;
    @Inject Path<PathNode> path;
    
    /**
     * Static so it spans every Exit instance; once any doExit has run, later calls skip the delay.
     */
    private static boolean _isExiting = false;
    /**
     * Static guard so the activity-start callback triggers an immediate exit at most once per
     * process.
     */
    private static boolean _isRestaring = false;
    
    /**
     * Defaults to true, so a freshly injected Exit asks before exiting unless init(false) is
     * called.
     */
    private boolean _prompt = true; 
    
    public Exit()
    {
        // The base class is given the inner task class plus this object as the enclosing instance,
        // which a non-static inner class needs before it can be constructed.
        _taskClass = Task.class;
        _taskEnclosingInstance = this;
    }
    
    /**
     * Fluent setter that returns this so the call can be chained after the command is obtained.
     */
    public Exit init(boolean prompt)
    {
        _prompt = prompt;
        
        return this;
    }
    
    protected class Task extends Command<Void, Void>
    {
        /**
         * Kept so a second run can cancel the previous dialog before building a new one, and so
         * clear can dismiss it.
         */
        AlertDialog _alertDialog;
        
        private ApplicationLifecycle.ApplicationLifecycleListener _applicationLifecycleListener;
        private PathTraversalExecutor.OnPathTraversalListener<PathNode> _pathTraversalListener;
        
        public Task(){}
                
        @Override
        public void run()
        {
            super.run();
            
            if(_prompt)
            {
                // A dialog left over from an earlier run is cancelled, so only one prompt is on
                // screen.
                if(_alertDialog != null)
                {
                    _alertDialog.cancel();
                }
                
                // The dialog needs an activity context, so it is built on the activity the
                // lifecycle reports as current.
                _alertDialog = new AlertDialog.Builder(applicationLifecycle.getCurrentActivity()).create();
                _alertDialog.setMessage(resources.getString(R.string.Exit_prompt));
                _alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        // Any cancellation of the dialog cancels the whole task, the same as the
                        // negative button.
                        Task.this.cancel();
                    }
                });
                _alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Tak", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The dialog and listeners are cleared before doExit, so the activity that
                        // doExit finishes cannot trigger a cancel through the unregister listener.
                        clear();
                        
                        // The kill is posted 2000 ms later, or runs at once if an earlier exit
                        // already set the static flag.
                        doExit(2000);
                    }
                });
                _alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Nie", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Task.this.cancel();
                    }
                });
                _alertDialog.setIcon(null);
                _alertDialog.show();
                
                // While the prompt is open, any activity being unregistered cancels the task; the
                // other lifecycle events are ignored.
                _applicationLifecycleListener = new ApplicationLifecycle.ApplicationLifecycleListener()
                {
                    @Override
                    public void onStop(){}
                    
                    @Override
                    public void onStart(){}
                    
                    @Override
                    public void onActivityUnregistered(Activity activity)
                    {
                        Task.this.cancel();
                    }
                    
                    @Override
                    public void onActivityRegistered(Activity activity){}
                };
                
                // Any path traversal that starts while the prompt is shown cancels the task;
                // completion is ignored.
                _pathTraversalListener = new PathTraversalExecutor.OnPathTraversalListener<PathNode>()
                {
                    @Override
                    public void onPathTraversalStart(PathTraversal<PathNode> pathTraversal)
                    {
                        Task.this.cancel();
                    }
                    
                    @Override
                    public void onPathTraversalComplete(PathTraversal<PathNode> pathTraversal){}
                };
                
                // Both listeners are registered only in the prompting branch and are removed again
                // in clear.
                applicationLifecycle.addApplicationLifecycleListener(_applicationLifecycleListener);
                path.getPathTraversalExecutor().addOnPathTraversalListener(_pathTraversalListener);
            }
            else
            {
                // Without a prompt the exit starts straight away, on the same 2000 ms path as a
                // confirmed prompt.
                clear();
                
                doExit(2000);
            }
        }
        
        /**
         * Shared teardown for confirm and cancel: dismisses the dialog if one exists and
         * unregisters both listeners.
         */
        private void clear()
        {
            if(_alertDialog != null)
            {
                _alertDialog.dismiss();
            }
            
            applicationLifecycle.removeApplicationLifecycleListener(_applicationLifecycleListener);
            path.getPathTraversalExecutor().removeOnPathTraversalListener(_pathTraversalListener);
        }
        
        @Override
        public void cancel()
        {
            // The dialog and listeners are torn down first, then the base class handles the
            // cancellation itself.
            clear();
            
            super.cancel();
        }
        
        @Override
        public Command<Void, Void> clone()
        {
            // Returns null; copying is done at the Exit level, where clone builds a new command
            // instead of a new task.
            return null;
        }
    }
    
    /**
     * Performs the shutdown and ends the process, with delay in milliseconds; the first
     * doExit(2000) posts the kill 2000 ms later, while any later call forces delay to 0 and kills
     * at once.
     */
    protected void doExit(int delay)
    {   
        if(_isExiting)
        {
            delay = 0;
        }
        
        // Set before any teardown step, so an exit triggered from within the steps below already
        // sees it.
        _isExiting = true;
        
        notificationServiceController.stopNotificationService();
        
        player.stop();
        
        gemiusStream.dispose();
        
        stationsUpdater.stopStationPlaylistCurrentItemsUpdates();
        stationsUpdater.stopStationsListUpdates();
        appSettingsUpdater.stopUpdates();
        
        // The current activity is finished while the lifecycle can still report it, since the
        // lifecycle is disposed just after.
        if(applicationLifecycle.getCurrentActivity() != null)
        {
            applicationLifecycle.getCurrentActivity().finish();
        }
        
        this.applicationLifecycle.dispose();
        this.volumeController.dispose();
        this.wakeLockUtils.dispose();
        
        // If an activity starts again before the process dies, exit immediately
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityStopped(Activity activity){}
            
            @Override
            public void onActivityStarted(Activity activity)
            {
                // For example, if an activity starts during the 2000 ms wait, the first start sets
                // the flag and calls doExit(0), killing the process without waiting; later starts
                // do nothing.
                if(!Exit._isRestaring)
                {
                    Exit._isRestaring = true;
                    
                    Exit.this.doExit(0);
                }
            }
            
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState){}
            
            @Override
            public void onActivityResumed(Activity activity){}
            
            @Override
            public void onActivityPaused(Activity activity){}
            
            @Override
            public void onActivityDestroyed(Activity activity){}
            
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState){}
        });
        
        Runnable killTask = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Kills this app's own process by its pid; any exception is swallowed, so the
                    // runnable never throws into the handler or the caller.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                catch(Exception e)
                {}
            }
        };
        
        // A zero or negative delay kills synchronously on the calling thread, so code after a
        // doExit(0) call may never run.
        if(delay <= 0)
        {
            killTask.run();
        }
        else
        {
            // Otherwise the kill is queued on the injected handler, and it fires only if that
            // handler's thread keeps processing messages.
            handler.postDelayed(killTask, delay);
        }
    }
    
    /**
     * Relaunches the app by scheduling the Preloader activity and then exiting with no delay.
     */
    protected void restart()
    {
        // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code and target,
        // so repeated restarts leave a single scheduled launch.
        PendingIntent mPendingIntent = PendingIntent.getActivity(application, 123456, new Intent(application, Preloader.class), PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager)application.getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time without waking the device; the launch is due 100 ms from now,
        // which is after doExit(0) below has killed the process.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        
        doExit(0);
    }
    
    @Override
    public Command<Void, Void> clone()
    {
        // The copy reuses this command's already injected objects instead of going through
        // injection again, and it keeps the same prompt setting; the static exit flags are shared
        // in any case.
        Exit clone = new Exit();
        
        clone.application = application;
        clone.resources = resources;
        clone.applicationLifecycle = applicationLifecycle;
        clone.handler = handler;
        clone.player = player;
        clone.gemiusStream = gemiusStream;
        clone.wakeLockUtils = wakeLockUtils;
        clone.stationsUpdater = stationsUpdater;
        clone.volumeController = volumeController;
        clone.appSettingsUpdater = appSettingsUpdater;
        clone.notificationServiceController = notificationServiceController;
        clone.path = path;
        
        clone.init(_prompt);
        
        return clone;
    }
}
