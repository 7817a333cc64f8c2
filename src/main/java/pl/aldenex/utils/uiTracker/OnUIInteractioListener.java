package pl.aldenex.utils.uiTracker;

import android.os.Bundle;

/**
 * Told of each user interaction a view tracker sees: its interaction id and details.
 */
public interface OnUIInteractioListener
{
    void onUIInteraction(int interactionId, Bundle info);
}
