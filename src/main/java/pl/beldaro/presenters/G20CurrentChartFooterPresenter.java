/*
 * Each click on the view's show-candidates signal runs a new NavigateTo command from the provider,
 * aimed at the G20_CANDIDATES screen type. The listener lives from attach to detach.
 */
package pl.beldaro.presenters;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.SignalListener;

import pl.beldaro.views.ScreenType;
import pl.beldaro.views.itemRenderers.G20CurrentChartFooter;
import pl.aldenex.commands.NavigateTo;

/**
 * The footer's button opens the candidates (on the G20 screen it switches its chart).
 */
public class G20CurrentChartFooterPresenter extends ViewPresenter<G20CurrentChartFooter>
{
    @Inject
    Provider<NavigateTo> navigateTo;

    @Override
    protected void onAttachView(G20CurrentChartFooter view)
    {
        super.onAttachView(view);

        view.getOnShowG20CandidatesClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void signal)
            {
                // A new command is taken for every click, so no navigation state carries over
                // between clicks.
                navigateTo.get().init(ScreenType.G20_CANDIDATES).run();
            }
        });
    }

    @Override
    protected void onDetachView(G20CurrentChartFooter view)
    {
        super.onDetachView(view);

        // This pairs with the add in onAttachView, so a detached footer no longer navigates.
        view.getOnShowG20CandidatesClicked().removeAll(this);
    }
}
