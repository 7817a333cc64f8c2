package gartevo.droidLegs;

import android.util.Log;

import java.util.ArrayList;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.ObjectGraph;
import dagger.Provides;
import gartevo.droidLegs.extensions.Extension;

/**
 * Builds the root object graph of the application from the added extensions and starts them.
 * Extensions are added with addExtensions, then init() is called once: it creates the graph, injects
 * each extension (those that list themselves in their module's injects), then calls init() of each,
 * in the order they were added. The graph itself is bound as {@code @Named("root") ObjectGraph}.
 */
public class DroidLegs {

	private final boolean _debug;
	private final ArrayList<Extension> _extensions = new ArrayList<Extension>();
	private ObjectGraph _graph;

	/**
	 * @param debug logs each extension as it is initialised
	 */
	public DroidLegs(boolean debug) {
		_debug = debug;
	}

	public void addExtensions(Extension... extensions) {
		for (Extension extension : extensions) {
			_extensions.add(extension);
		}
	}

	public void init() {
		RootModule rootModule = new RootModule();
		Object[] modules = new Object[_extensions.size() + 1];
		modules[0] = rootModule;
		for (int i = 0; i < _extensions.size(); i++) {
			modules[i + 1] = _extensions.get(i);
		}

		_graph = ObjectGraph.create(modules);
		rootModule.graph = _graph;

		for (Extension extension : _extensions) {
			try {
				_graph.inject(extension);
			} catch (IllegalArgumentException e) {
				// Thrown when no module lists the extension in its injects: it has nothing to
				// inject. Any other failure goes on.
				if (e.getMessage() == null || !e.getMessage().startsWith("No inject registered")) {
					throw e;
				}
			}
		}

		for (Extension extension : _extensions) {
			if (_debug) {
				Log.d("DroidLegs", "init " + extension.getClass().getName());
			}
			extension.init();
		}
	}

	public ObjectGraph getObjectGraph() {
		return _graph;
	}

	/**
	 * Binds the root graph itself.
	 */
	@dagger.Module(library = true, complete = false)
	public static class RootModule {

		ObjectGraph graph;

		@Provides
		@Singleton
		@Named("root")
		ObjectGraph provideRootGraph() {
			return graph;
		}
	}
}
