/*
 * Registers one listener on the path traversal executor that saves keyboard state at the start of
 * a traversal and restores it at the end. At the start, if the keyboard is active for the current
 * activity's focused view, it stores that view's id in the last path node's client state and hides
 * the keyboard. At completion, it reads the client state of the node that is then last and shows
 * the keyboard for the view with the stored id. The only state shared between the two hooks is
 * that bundle, kept in the node under one key.
 */
package pl.aldenex.boot;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;

import pl.aldenex.commands.HideKeyboard;
import pl.aldenex.commands.ShowKeyboard;

/**
 * Keeps the soft keyboard with the screen it was open on: leaving a screen hides it, and the
 * screen keeps in its path node which view it was open for; coming back to that screen opens it
 * again for that view. Provides the InputMethodManager.
 */
@Module(
	library = true,
	complete = false,
	injects = {
		KeyboardStateManager.class,
	}
)
public class KeyboardStateManager implements Extension {

	// Key of this manager's entry in a node's client state; each node holds at most one bundle
	// under it.
	private static final String CLIENT_ID = "keyboardStateManager";
	private static final String FOCUSED_VIEW_ID = "focusedViewId";

	@Inject Context context;
	@Inject Path<PathNode> path;
	@Inject @Named("current") Provider<Activity> currentActivity;
	@Inject Provider<ShowKeyboard> showKeyboard;
	@Inject Provider<HideKeyboard> hideKeyboard;

	@Override
	public void init() {
		path.getPathTraversalExecutor().addOnPathTraversalListener(new PathTraversalExecutor.OnPathTraversalListener<PathNode>() {
			@Override
			public void onPathTraversalStart(PathTraversal<PathNode> pathTraversal) {
				// Read when the traversal starts, so this is the node whose keyboard state gets
				// saved.
				PathNode node = path.getLastNode();
				Activity activity = currentActivity.get();
				View focused = activity != null ? activity.getCurrentFocus() : null;

				if (node == null)
					return;

				// Only a view with a real id can be found again with findViewById, so a focused
				// view with View.NO_ID is handled as if no keyboard were open.
				if (focused != null && focused.getId() != View.NO_ID && provideInputMethodManager().isActive(focused)) {
					Bundle state = new Bundle();
					state.putInt(FOCUSED_VIEW_ID, focused.getId());
					node.setClientState(CLIENT_ID, state);
					hideKeyboard.get().init(focused).run();
				} else {
					// Clearing is needed: otherwise a bundle saved on an earlier visit would
					// reopen the keyboard on returning to this node, even though it was closed
					// when the user left.
					node.setClientState(CLIENT_ID, null);
				}
			}

			@Override
			public void onPathTraversalComplete(PathTraversal<PathNode> pathTraversal) {
				PathNode node = path.getLastNode();
				Activity activity = currentActivity.get();
				// The cast holds because this manager only ever stores a Bundle or null under
				// CLIENT_ID.
				Bundle state = node != null ? (Bundle) node.getClientState(CLIENT_ID) : null;

				if (state != null && activity != null) {
					// If the restored layout has no view with that id, findViewById returns null
					// and the keyboard is not shown.
					View view = activity.findViewById(state.getInt(FOCUSED_VIEW_ID));
					if (view != null)
						showKeyboard.get().init(view).run();
				}
			}
		});
	}

	// Also called directly from the listener, so each call fetches the system service again from
	// the injected Context.
	@Provides
	InputMethodManager provideInputMethodManager() {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
