/*
 * Keeps model.actionButtonDescriptions refreshed on a timer driven by CommandScheduler. The
 * scheduler is given a command prototype and timing settings from resources. The command fetches
 * the descriptions from DataService and either stores them in the model or reports failure. When
 * the Main activity registers, the updater calls skip(true) if the stored value is missing or
 * stale, and otherwise starts with the time left before the value expires.
 */
package pl.beldaro.utils;

import android.app.Activity;
import android.content.res.Resources;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.SignalListener;

import pl.beldaro.commands.ShowNewBlogEntryNotification;
import pl.beldaro.lib.R;
import pl.beldaro.model.ActionButtonDescription;
import pl.beldaro.model.Model;
import pl.beldaro.service.DataService;
import pl.aldenex.activities.Main;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.CommandScheduler;
import pl.aldenex.service.DataServiceRequest;

public class ActionButtonDescriptionsUpdater extends CommandScheduler<List<ActionButtonDescription>, Void>{



    public static class UpdateActionButtonDescriptions extends Command<List<ActionButtonDescription>, Void>  {



		@Inject DataService dataService;
        @Inject Model model;
        @Inject Provider<UpdateActionButtonDescriptions> cloneProvider;
        @Inject Provider<ShowNewBlogEntryNotification> showNewBlogEntryNotificationProvider;
        @Inject Resources resources;


		/**
		 * Held so cancel can detach listeners and cancel the in-flight request; it is null before
		 * run and after cancel.
		 */
		private DataServiceRequest<List<ActionButtonDescription>> _request;


	    @Override
	    public void run() {

	        super.run();




            _request = dataService.getActionButtonDescriptions(resources.getString(R.string.ActionButtonDescriptions_url));

            // Both listeners are registered with this command as owner, which lets cancel remove
            // them with removeAllListeners(this).
            _request.getOnComplete().add(new SignalListener<DataServiceRequest<List<ActionButtonDescription>>>(this) {
	            @Override
	            public void onSignal(DataServiceRequest<List<ActionButtonDescription>> signal) {

	                // A null value, such as GetActionButtonDescriptions returning null for a bad
	                // reply, counts as failure and leaves the model untouched; an empty list is
	                // stored.
	                _result = signal.getResult().getValue();

	                if (_result == null) {
	                    dispatchOnFailed();
	                } else {
		                model.actionButtonDescriptions.setValue(_result);
	                    dispatchOnComplete();
	                }
	            }
	        });

	        _request.getOnFailed().add(new SignalListener<DataServiceRequest<List<ActionButtonDescription>>>(this) {
	            @Override
	            public void onSignal(DataServiceRequest<List<ActionButtonDescription>> signal) {
	                dispatchOnFailed();
	            }
	        });

	    }

	    @Override
	    public void cancel() {
	        super.cancel();

	        if (_request != null) {
	            _request.removeAllListeners(this);
	            dataService.cancelRequest(_request);
	            _request = null;
	        }
	    }


	    @Override
	    public Command<List<ActionButtonDescription>, Void> clone() {
	        // Returns a freshly injected command from the provider rather than copying this one,
	        // so a clone starts with no request of its own.
	        return cloneProvider.get();
	    }


    }



    private Resources _resources;
    private Model _model;

    @Inject
    public ActionButtonDescriptionsUpdater(UpdateActionButtonDescriptions commandPrototype, Resources resources, Model model, ApplicationLifecycle applicationLifecycle) {
        super(commandPrototype);
        _resources = resources;
        _model = model;

        // The same lifeTime resource sets the refresh interval here and the staleness limit used
        // in needsUpdate and onActivityRegistered.
        setInterval(resources.getInteger(R.integer.ActionButtonDescriptions_lifeTime));
        setRetryDelay(resources.getInteger(R.integer.ActionButtonDescriptions_retryDelay));
        setRetryEnabled(resources.getBoolean(R.bool.ActionButtonDescriptions_retryEnabled));
        setAutoRefresh(resources.getBoolean(R.bool.ActionButtonDescriptions_auto_refresh));


	    applicationLifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener(){

            @Override
            public void onStop() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onActivityUnregistered(Activity activity) {

            }

            @Override
            public void onActivityRegistered(Activity activity) {
	            if (activity instanceof Main) {
		            long lifeTime = _resources.getInteger(R.integer.ActionButtonDescriptions_lifeTime);
		            if (needsUpdate()) {
			            skip(true);
		            } else{
			            // The delay is the remaining life clamped to between 0 and lifeTime. With
			            // lifeTime 60000 and the value set 20000 ms ago, it is 60000 - 20000 =
			            // 40000. A timestamp in the future is capped at lifeTime.
			            start(Math.max(Math.min(_model.actionButtonDescriptions.recentSetTimestamp() + lifeTime - System.currentTimeMillis(), lifeTime), 0));
		            }
                }
            }
        });

	    // Covers the case where Main is already the current activity when the updater is built,
	    // starting the scheduler without waiting for a registration event.
	    if (applicationLifecycle.getCurrentActivity() instanceof Main) {
		    start();
	    }
    }



    public boolean needsUpdate() {
        long lifeTime = _resources.getInteger(R.integer.ActionButtonDescriptions_lifeTime);

        // Stale means no value yet or an age above lifeTime in milliseconds. With lifeTime 60000,
        // a value set 61000 ms ago needs updating, and one set exactly 60000 ms ago does not.
        return _model.actionButtonDescriptions.getValue() == null || (System.currentTimeMillis() - _model.actionButtonDescriptions.recentSetTimestamp()) > lifeTime;
    }
}
