/*
 * Shows a promotional banner chosen from the model's descriptions by time window, and runs its
 * action when tapped. onAttachView first checks the promo-bar setting: when it is off, the view is
 * set GONE and nothing is subscribed. Otherwise it listens for taps, dismissals, and the
 * descriptions updater's completion and failure. If the updater needs an update, the bar is hidden
 * until the updater signals; otherwise a description is picked right away. updateDescription
 * chooses the description and updateView shows it or hides the bar, so updateDescription must run
 * first for new data to appear.
 */
package pl.aldenex.presenters;

import android.view.View;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.HandleAction;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.Action;
import pl.aldenex.model.Model;
import pl.aldenex.model.PromoBarDescription;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.PromoBarDescriptionsUpdater;
import pl.aldenex.views.PromoBar;

public class PromoBarPresenter extends ViewPresenter<PromoBar> {
    @Inject
    Provider<NavigateTo> navigateToProvider;

    @Inject
    SettingsManager settingsManager;

    @Inject
    PromoBarDescriptionsUpdater updater;

    @Inject
    Provider<HandleAction> handleActionProvider;

    @Inject
    Model model;

    private PromoBarDescription promoBarDescription;
    /**
     * Copied from the shown description in updateView. It is null until a description has been
     * shown, and the tap handler passes it as it is.
     */
    private Action action;

    @Override
    protected void onAttachView(PromoBar view) {
        super.onAttachView(view);

        if (settingsManager.promoBarSetting.shouldShowPromoBar()) {
            view.getOnPromoBarClicked().add(new SignalListener<Void>(this) {
                @Override
                public void onSignal(Void signal) {
                    // A fresh HandleAction command is obtained on every tap.
                    handleActionProvider.get().init(action).run();
                }
            });

            view.getOnPromoBarDismissed().add(new SignalListener<Void>(this) {
                @Override
                public void onSignal(Void signal) {
                    // Records the dismissal in settings; shouldShowPromoBar is consulted on later
                    // attaches.
                    settingsManager.promoBarSetting.promoBarDismissed(true);
                }
            });

            updater.getOnCommandComplete().add(new SignalListener<List<PromoBarDescription>>(this) {

                @Override
                public void onSignal(List<PromoBarDescription> signal) {
                    // On completion the description is re-chosen from the model before the view is
                    // updated.
                    updateDescription();
                    updateView();
                }
            });

            updater.getOnCommandFailed().add(new SignalListener<Void>(this) {
                @Override
                public void onSignal(Void signal) {
                    // On failure the previous choice is kept, so the bar shows the old description
                    // or hides if there was none.
                    updateView();
                }
            });

            if (updater.needsUpdate()) {
                // skip(true) is called on the updater before the bar is hidden; the bar waits for
                // the updater's signals.
                updater.skip(true);

                // Clearing the listener before cancel stops a running animation's end callback
                // from firing when it is cancelled.
                getView().animate().setListener(null).cancel();
                getView().hide(PromoBar.AnimationDirection.BTT, true);
            } else {
                updateDescription();
                updateView();
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachView(PromoBar view) {
        super.onDetachView(view);

        // Listeners were registered with this presenter as owner, so removeAll(this) drops them.
        // When the setting was off nothing was added and these calls only remove nothing.
        view.getOnPromoBarClicked().removeAll(this);

        view.getOnPromoBarDismissed().removeAll(this);

        updater.getOnCommandComplete().removeAll(this);

        updater.getOnCommandFailed().removeAll(this);
    }

    private void updateDescription() {
        promoBarDescription = null;
        // The loop runs zero times when the list is null, leaving promoBarDescription null.
        for (int i = 0; i < (model.promoBarDescriptions.getValue() != null ? model.promoBarDescriptions.getValue().size
                () : 0); i++)
        {
            promoBarDescription = model.promoBarDescriptions.getValue().get(i);

            // The window is strict at both ends. For validFrom 1000 and validTo 5000, now 5000 is
            // rejected while now 4999 is accepted. The first description in list order that
            // matches wins.
            if (promoBarDescription.validFrom.getTimeInMillis() < System.currentTimeMillis() &&
                    promoBarDescription.validTo.getTimeInMillis() > System.currentTimeMillis())
            {
                break;
            } else {
                // Reset so that a loop ending without a match leaves no description selected.
                promoBarDescription = null;
            }
        }
    }

    protected void updateView() {
        if (promoBarDescription != null) {
            getView().setDescription(promoBarDescription);
            action = promoBarDescription.action;
        } else {
            // With no valid description the bar slides away bottom-to-top, and action keeps its
            // earlier value.
            getView().hide(PromoBar.AnimationDirection.BTT);
        }
    }
}
