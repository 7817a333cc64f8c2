package pl.beldaro.presenters;

/**
 * The side menu of pl.aldenex, its items read from the app's resources; mapped on its own so this
 * app's presenter map replaces pl.aldenex's entry.
 */
public class SideMenuPresenter extends pl.aldenex.presenters.SideMenuPresenter
{
}
