/*
 * Each click on the view's show-current-chart signal runs a new NavigateTo command from the
 * provider, aimed at the G20_CURRENT_CHART screen type. The listener lives from attach to detach.
 */
package pl.beldaro.presenters;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.SignalListener;

import pl.beldaro.views.ScreenType;
import pl.beldaro.views.itemRenderers.G20CandidatesChartFooter;
import pl.aldenex.commands.NavigateTo;

/**
 * The footer's button opens the current chart (on the G20 screen it switches its chart).
 */
public class G20CandidatesChartFooterPresenter extends ViewPresenter<G20CandidatesChartFooter>
{
    @Inject
    Provider<NavigateTo> navigateTo;

    @Override
    protected void onAttachView(G20CandidatesChartFooter view)
    {
        super.onAttachView(view);

        view.getOnShowG20CurrentChartClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void signal)
            {
                // A new command is taken for every click, so no navigation state carries over
                // between clicks.
                navigateTo.get().init(ScreenType.G20_CURRENT_CHART).run();
            }
        });
    }

    @Override
    protected void onDetachView(G20CandidatesChartFooter view)
    {
        super.onDetachView(view);

        // This pairs with the add in onAttachView, so a detached footer no longer navigates.
        view.getOnShowG20CurrentChartClicked().removeAll(this);
    }
}
