package gartevo.droidLegs.extensions.path;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * One place on a {@link Path}: a type (what is shown) and its arguments. The clients shown for
 * the node, such as its presenters, keep their saved state in it under their client ids.
 */
public class PathNode {

	private final String _type;
	private final Bundle _arguments;
	private final Bundle _clientStates = new Bundle();

	public PathNode(String type) {
		this(type, null);
	}

	public PathNode(String type, Bundle arguments) {
		_type = type;
		_arguments = arguments;
	}

	public String getType() {
		return _type;
	}

	/**
	 * The arguments given to the constructor, or null.
	 */
	public Bundle getArguments() {
		return _arguments;
	}

	public void setClientState(String clientId, Parcelable state) {
		_clientStates.putParcelable(clientId, state);
	}

	public Parcelable getClientState(String clientId) {
		return _clientStates.getParcelable(clientId);
	}
}
