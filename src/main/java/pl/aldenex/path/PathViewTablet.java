package pl.aldenex.path;

/**
 * Tablet: as on the phone, the last screen of the path fills the container, between the toolbar
 * and the player bar, and a popup is seen above the screen before it. NavigateToTablet keeps the
 * path to a root screen and the screens opened from it.
 */
public class PathViewTablet extends PathViewPhone {
}
