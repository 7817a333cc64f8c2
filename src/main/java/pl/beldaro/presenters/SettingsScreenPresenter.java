/*
 * After the base attach has built its settings, a link titled with the Settings_facebook string
 * and using the settings_facebook_link layout is appended, followed by a divider.
 */
package pl.beldaro.presenters;

import android.content.res.Resources;

import javax.inject.Inject;

import pl.beldaro.lib.R;
import pl.aldenex.views.Settings;
import pl.aldenex.views.SettingsScreen;

/**
 * The settings of pl.aldenex, then the Facebook connection row (its presenter is
 * FacebookLoginButtonPresenter).
 */
public class SettingsScreenPresenter extends pl.aldenex.presenters.SettingsScreenPresenter
{
    @Inject Resources resources;

    @Override
    protected void onAttachView(SettingsScreen view)
    {
        // The base attach runs first, so the Facebook row always comes after the inherited
        // settings.
        super.onAttachView(view);

        Settings settings = view.getSettings();
        settings.addLink(resources.getString(R.string.Settings_facebook), null, R.layout.settings_facebook_link);
        settings.addDivider();
    }
}
