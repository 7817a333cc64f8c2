/*
 * Publishes an unqualified InputMethodManager binding backed by a KeyboardStateManager module
 * instance. getBindings() registers one adapter whose get() calls provideInputMethodManager() on
 * that instance. The module is declared non-complete and a library, so its other needs are met by
 * other modules.
 */
package pl.aldenex.boot;

import android.view.inputmethod.InputMethodManager;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KeyboardStateManager$$ModuleAdapter extends ModuleAdapter<KeyboardStateManager> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.KeyboardStateManager" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public KeyboardStateManager$$ModuleAdapter() {
    super(KeyboardStateManager.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public KeyboardStateManager newModule() {
    return new KeyboardStateManager();
  }

  @Override
  public void getBindings(BindingsGroup map, KeyboardStateManager module) {
    // Unqualified key: any injection point asking for a plain InputMethodManager resolves here.
    map.contributeProvidesBinding("android.view.inputmethod.InputMethodManager", new ProvideInputMethodManagerProvidesAdapter(module));
  }

  /**
   * A {@code Binding<InputMethodManager>} which implements {@link Provider#get()} by invoking
   * {@link pl.aldenex.boot.KeyboardStateManager#provideInputMethodManager()}.
   */
  public static final class ProvideInputMethodManagerProvidesAdapter extends ProvidesBinding<InputMethodManager> implements Provider<InputMethodManager> {
    private final KeyboardStateManager module;

    public ProvideInputMethodManagerProvidesAdapter(KeyboardStateManager module) {
      // The false flag means the graph does not cache the result, so each request calls
      // provideInputMethodManager() again.
      super("android.view.inputmethod.InputMethodManager", false, "pl.aldenex.boot.KeyboardStateManager", "provideInputMethodManager");
      this.module = module;
      // Library mode keeps the binding from being reported as unused.
      setLibrary(true);
    }

    @Override
    public InputMethodManager get() {
      return module.provideInputMethodManager();
    }
  }
}
