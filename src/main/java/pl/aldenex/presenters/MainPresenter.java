/*
 * Connects three named side-menu signals and the back button to the Main view while the presenter
 * is resumed. onResume registers one listener per signal, each forwarding to the matching view
 * method, and registers the back-press handler. onPause removes all of them, so the two methods
 * must stay paired.
 */
package pl.aldenex.presenters;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.backButton.BackButton;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.views.Main;

public class MainPresenter extends ViewPresenter<Main>
{
    @Inject @Named("openSideMenu") Signal<Void> openSideMenu;
    @Inject @Named("closeSideMenu") Signal<Void> closeSideMenu;
    @Inject @Named("toggleSideMenu") Signal<Void> toggleSideMenu;
    @Inject BackButton backButton;

    @Override
    protected void onResume()
    {
        super.onResume();

        // These listeners are owned by this presenter, so removeAll(this) in onPause detaches them
        // together.
        openSideMenu.add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void signal)
            {
                getView().openSideMenu();
            }
        });

        closeSideMenu.add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void signal)
            {
                getView().closeSideMenu();
            }
        });

        toggleSideMenu.add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void signal)
            {
                getView().toggleSideMenu();
            }
        });

        backButton.registerOnBackPressedListener(onBackPressed);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        openSideMenu.removeAll(this);
        closeSideMenu.removeAll(this);
        toggleSideMenu.removeAll(this);

        backButton.unregisterOnBackPressedListener(onBackPressed);
    }

    private BackButton.OnPressedListener onBackPressed = new BackButton.OnPressedListener()
    {
        @Override
        public boolean onPressed()
        {
            boolean handled = false;
            // A back press is consumed only when the side menu is open, which closes the menu.
            // Otherwise the method returns false and leaves the press unhandled.
            if (getView().isSideMenuOpened())
            {
                getView().closeSideMenu();
                return true;
            }

            return handled;
        }
    };
}
