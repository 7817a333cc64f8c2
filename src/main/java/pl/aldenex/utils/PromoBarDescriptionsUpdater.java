/*
 * Keeps the model's promo bar descriptions fresh by fetching them periodically.
 * PromoBarDescriptionsUpdater is a CommandScheduler whose interval, retry, retry delay and
 * auto-refresh settings come from resources. It runs the UpdatePromoBarDescriptions prototype
 * given to its constructor. Each command requests the list from DataService at a URL read from
 * resources. A non-null result is stored in model.promoBarDescriptions and completion is
 * signalled; otherwise failure is signalled. Scheduling begins once the Main activity is current
 * at construction or registers later. In that second case the scheduler either calls skip(true)
 * when the data is stale or starts with a delay that lasts until the data expires.
 */
package pl.aldenex.utils;

import android.app.Activity;
import android.content.res.Resources;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.activities.Main;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.CommandScheduler;
import pl.aldenex.model.Model;
import pl.aldenex.model.PromoBarDescription;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;

public class PromoBarDescriptionsUpdater extends CommandScheduler<List<PromoBarDescription>, Void>
{
    public static class UpdatePromoBarDescriptions extends Command<List<PromoBarDescription>, Void>
    {
        @Inject
        Provider<PromoBarDescriptionsUpdater.UpdatePromoBarDescriptions> cloneProvider;

        @Inject
        DataService dataService;

        @Inject
        Model model;

        @Inject
        Resources resources;

        /**
         * The in-flight request is kept so that cancel can detach the listeners and cancel it. The
         * field is null before run and after cancel.
         */
        private DataServiceRequest<List<PromoBarDescription>> _request;

        @Override
        public void run()
        {
            super.run();

            _request = dataService.getPromoBarDescriptions(resources.getString(R.string.PromoBarDescriptions_url));
            // Both listeners are registered with this command as owner, which lets
            // removeAllListeners(this) in cancel drop exactly these two.
            _request.getOnComplete().add(new SignalListener<DataServiceRequest<List<PromoBarDescription>>>(this)
            {
                @Override
                public void onSignal(DataServiceRequest<List<PromoBarDescription>> signal)
                {
                    // _result is a field inherited from Command.
                    _result = signal.getResult().getValue();

                    // A completed request whose value is null counts as a failure, and the model
                    // is left unchanged.
                    if (_result != null)
                    {
                        model.promoBarDescriptions.setValue(_result);
                        dispatchOnComplete();
                    }
                    else
                    {
                        dispatchOnFailed();
                    }
                }
            });
            _request.getOnFailed().add(new SignalListener<DataServiceRequest<List<PromoBarDescription>>>(this)
            {
                @Override
                public void onSignal(DataServiceRequest<List<PromoBarDescription>> signal)
                {
                    dispatchOnFailed();
                }
            });
        }

        @Override
        public void cancel()
        {
            super.cancel();

            if (_request != null)
            {
                // Listeners are detached before the request is cancelled, so these listeners
                // dispatch nothing further to a cancelled command.
                _request.removeAllListeners(this);
                dataService.cancelRequest(_request);
                _request = null;
            }
        }

        @Override
        public Command<List<PromoBarDescription>, Void> clone()
        {
            // The provider returns a newly injected command rather than copying this one, so a
            // copy never shares _request or _result.
            return cloneProvider.get();
        }
    }

    private Model _model;
    private Resources _resources;

    @Inject
    public PromoBarDescriptionsUpdater(
            UpdatePromoBarDescriptions commandPrototype,
            Resources resources,
            Model model,
            ApplicationLifecycle applicationLifecycle)
    {
        // The scheduler receives the injected command as its prototype.
        super(commandPrototype);

        _resources = resources;
        _model = model;

        // The interval uses the same lifetime value that needsUpdate compares with elapsed
        // currentTimeMillis, so it is read in milliseconds.
        setInterval(resources.getInteger(R.integer.PromoBarDescriptions_lifeTime));
        setRetryEnabled(resources.getBoolean(R.bool.PromoBarDescriptions_retryEnabled));
        setAutoRefresh(resources.getBoolean(R.bool.PromoBarDescriptions_autoRefresh));
        setRetryDelay(resources.getInteger(R.integer.PromoBarDescriptions_retryDelay));

        applicationLifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onStop()
            {
            }

            @Override
            public void onActivityRegistered(Activity activity)
            {
                // Registration of any other activity is ignored.
                if (activity instanceof Main)
                {
                    long lifetime = _resources.getInteger(R.integer.PromoBarDescriptions_lifeTime);

                    // Worked example: lifetime is 60000 and the data was set 20000 ms ago. Then
                    // timestamp + lifetime - now is 40000, the min with 60000 gives 40000, and the
                    // max with 0 gives 40000, so start(40000) is called. A timestamp in the future
                    // is capped at lifetime, and an elapsed time exactly equal to lifetime gives
                    // 0.
                    if (needsUpdate()) skip(true);
                    else
                    {
                        // schedule the next update for when the current descriptions expire
                        start(Math.max(Math.min(_model.promoBarDescriptions.recentSetTimestamp() +
                                lifetime - System.currentTimeMillis(), lifetime), 0L));
                    }
                }
            }

            @Override
            public void onActivityUnregistered(Activity activity)
            {

            }
        });

        // The listener only reacts to later registrations, so this covers Main already being
        // current when the updater is built.
        if (applicationLifecycle.getCurrentActivity() instanceof Main)
            start();
    }

    /**
     * Returns true when there is no value yet, or when the data is strictly older than lifetime.
     * Elapsed time exactly equal to lifetime still counts as fresh.
     */
    public boolean needsUpdate()
    {
        long lifetime = _resources.getInteger(R.integer.PromoBarDescriptions_lifeTime);
        return _model.promoBarDescriptions.getValue() == null ||
                System.currentTimeMillis() - _model.promoBarDescriptions.recentSetTimestamp() > lifetime;
    }
}
