/*
 * Pushes the first action button description that is valid now into the view. It does this once
 * when the view attaches and again on every change to the model's description list. A click runs
 * NavigateToURL only when the clicked description's action is a URL action. Both listeners are
 * registered with this presenter as owner and are removed together on detach. Validity is checked
 * only on attach or on a list change, never on a timer.
 */
package pl.beldaro.presenters;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.SignalListener;

import pl.beldaro.model.ActionButtonDescription;
import pl.beldaro.model.Model;
import pl.beldaro.views.ActionButton;
import pl.aldenex.commands.NavigateToURL;

/**
 * Shows the first action button description valid now (between its availableFrom and
 * availableTo, either may be open); a click opens the page its action names.
 */
public class ActionButtonPresenter extends ViewPresenter<ActionButton>
{
    @Inject Model model;
    @Inject Provider<NavigateToURL> navigateToURL;

    @Override
    protected void onAttachView(ActionButton view)
    {
        super.onAttachView(view);

        // Registering with this presenter as owner lets removeAllListeners(this) drop the listener
        // on detach.
        model.actionButtonDescriptions.addListener(new IValueChangeListener<List<ActionButtonDescription>>()
        {
            @Override
            public void onChange(List<ActionButtonDescription> descriptions)
            {
                getView().setActionButtonDescription(findValidDescription(descriptions));
            }
        }, this);
        // Applies the current list right away; the listener above covers later changes.
        view.setActionButtonDescription(findValidDescription(model.actionButtonDescriptions.getValue()));

        view.getOnActionButtonClicked().add(new SignalListener<ActionButtonDescription>(this)
        {
            @Override
            public void onSignal(ActionButtonDescription description)
            {
                // Actions of any other type are ignored.
                if (description.action instanceof pl.aldenex.model.NavigateToURL)
                    navigateToURL.get().init(((pl.aldenex.model.NavigateToURL) description.action).url).run();
            }
        });
    }

    @Override
    protected void onDetachView(ActionButton view)
    {
        super.onDetachView(view);

        model.actionButtonDescriptions.removeAllListeners(this);
        view.getOnActionButtonClicked().removeAll(this);
    }

    /**
     * Returns the first match in list order, or null when the list is null or nothing matches.
     * Both bounds are inclusive because of !before and !after. For example, with a window from
     * 10:00 to 12:00, the description is valid at 12:00 and invalid at 12:01.
     */
    private ActionButtonDescription findValidDescription(List<ActionButtonDescription> descriptions)
    {
        if (descriptions == null)
            return null;

        // now is read once per call, so a description whose window opens later only shows after
        // the list changes or the view reattaches.
        Calendar now = Calendar.getInstance();
        for (ActionButtonDescription description : descriptions)
        {
            if ((description.availableFrom == null || !now.before(description.availableFrom))
                    && (description.availableTo == null || !now.after(description.availableTo)))
                return description;
        }
        return null;
    }
}
