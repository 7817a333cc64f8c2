/*
 * Tracks the promo bar in two ways: clicks and dismissals become tracking events, and every
 * navigation reported by the injected NavigationTracker counts as a view of the bar while it is
 * shown. The navigation listener is kept in a field so that detach removes exactly the instance
 * that attach registered. The injected fields must be set before a view is attached, because
 * onAttachView uses navigationTracker straight away.
 */
package pl.aldenex.utils.uiTracker;

import android.os.Bundle;

import javax.inject.Inject;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.NavigationTracker;
import pl.aldenex.views.PromoBar;
import pl.aldenex.views.ScreenType;

public class PromoBarTracker extends ViewTracker<PromoBar>
{
    @Inject
    SettingsManager settingsManager;

    @Inject
    NavigationTracker navigationTracker;

    private NavigationTracker.OnNavigationListener onNavigationListener;

    @Override
    protected void onAttachView(final PromoBar view)
    {
        view.getOnPromoBarClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void data)
            {
                Bundle params = new Bundle();
                // The clicked promo's url goes into the event parameters; with no description an
                // empty string is sent, so the key is always present.
                params.putString("url", view.getDescription() != null ? view.getDescription().url : "");

                dispatch(R.id.ViewTracker_promoBar_clicked, params);
            }
        });

        view.getOnPromoBarDismissed().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void data)
            {
                dispatch(R.id.ViewTracker_promoBar_dismissed, null);
            }
        });

        onNavigationListener = new NavigationTracker.OnNavigationListener()
        {

            @Override
            public void onNavigation(ScreenType screenType, Bundle params)
            {
                // A view is counted only when the bar is not hidden and the promo bar setting
                // allows it.
                if (!view.isHidden() && settingsManager.promoBarSetting.shouldShowPromoBar())
                {
                    dispatch(R.id.ViewTracker_promoBar_view, null);
                }
            }
        };

        navigationTracker.addOnNavigationListener(onNavigationListener);
    }

    @Override
    protected void onDetachView(PromoBar view)
    {
        view.getOnPromoBarClicked().removeAll(this);
        view.getOnPromoBarDismissed().removeAll(this);

        navigationTracker.removeOnNavigationListener(onNavigationListener);
    }
}
