package gartevo.droidLegs.extensions;

/**
 * A part of the application that DroidLegs starts. Each extension is also a Dagger module: its
 * provides methods go into the root object graph. Once the graph exists, every extension is
 * injected and then its init() is called, in the order the extensions were added.
 */
public interface Extension {

	void init();
}
