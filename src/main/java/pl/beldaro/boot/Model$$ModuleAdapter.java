package pl.beldaro.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.List;

import javax.inject.Provider;

import pl.beldaro.model.CommentVote;

/**
 * A manifest of the provided bindings for {@code Model}.
 */
@SuppressWarnings("ALL")
public final class Model$$ModuleAdapter extends ModuleAdapter<Model> {
  /**
   * Both keys use the members prefix, declaring field injection for pl.beldaro.model.Model alongside
   * the boot module itself.
   */
  private static final String[] INJECTS = { "members/pl.beldaro.model.Model", "members/pl.beldaro.boot.Model" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public Model$$ModuleAdapter() {
    super(Model.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  /** Returns a new instance of the module class. */
  @Override public Model newModule() {
    return new Model();
  }

  /**
   * Registers the provided bindings with the object graph.
   *
   * @param bindings the collection to be contributed to.
   */
  @Override public void getBindings(BindingsGroup bindings, Model module) {
    // All three adapters share one module instance, so the legacy and current model keys reach the
    // same _model cache.
    bindings.contributeProvidesBinding("pl.aldenex.model.Model", new ProvideLegacyModelProvidesAdapter(module));
    bindings.contributeProvidesBinding("pl.beldaro.model.Model", new ProvideModelProvidesAdapter(module));
    bindings.contributeProvidesBinding("java.util.List<pl.beldaro.model.CommentVote>", new ProvideCommentVotesProvidesAdapter(module));
  }

  public static final class ProvideLegacyModelProvidesAdapter extends ProvidesBinding<pl.aldenex.model.Model> implements Provider<pl.aldenex.model.Model> {
    private final Model module;

    public ProvideLegacyModelProvidesAdapter(Model module) {
      // Singleton binding, so provideLegacyModel runs once per graph and the user swap inside it
      // happens only on the first lookup.
      super("pl.aldenex.model.Model", true, "pl.beldaro.boot.Model", "provideLegacyModel");
      this.module = module;
      setLibrary(true);
    }


    @Override
    public pl.aldenex.model.Model get() {
      return module.provideLegacyModel();
    }
  }

  public static final class ProvideModelProvidesAdapter extends ProvidesBinding<pl.beldaro.model.Model> implements Provider<pl.beldaro.model.Model> {
    private final Model module;

    public ProvideModelProvidesAdapter(Model module) {
      // Also a singleton, so this binding reaches provideModel once; direct calls such as the one
      // in init are not cached, and get the same model.
      super("pl.beldaro.model.Model", true, "pl.beldaro.boot.Model", "provideModel");
      this.module = module;
      setLibrary(true);
    }


    @Override
    public pl.beldaro.model.Model get() {
      return module.provideModel();
    }
  }

  public static final class ProvideCommentVotesProvidesAdapter extends ProvidesBinding<List<CommentVote>> implements Provider<List<CommentVote>> {
    private final Model module;

    public ProvideCommentVotesProvidesAdapter(Model module) {
      // Singleton, so every injected List<CommentVote> is the same ArrayList.
      super("java.util.List<pl.beldaro.model.CommentVote>", true, "pl.beldaro.boot.Model", "provideCommentVotes");
      this.module = module;
      setLibrary(true);
    }


    @Override
    public List<CommentVote> get() {
      return module.provideCommentVotes();
    }
  }
}
