package gartevo.droidLegs.extensions.classicPath;

import android.os.Bundle;

/**
 * A node of a {@link ClassicPath}. Besides its type and arguments it carries its relationship to
 * the nodes around it.
 */
public class PathNode extends gartevo.droidLegs.extensions.path.PathNode {

	private boolean _relatedToPrevious = false;
	private boolean _relatedToNext = false;

	public PathNode(String type) {
		super(type);
	}

	public PathNode(String type, Bundle arguments) {
		super(type, arguments);
	}

	public void setRelationship(boolean relatedToPrevious, boolean relatedToNext) {
		_relatedToPrevious = relatedToPrevious;
		_relatedToNext = relatedToNext;
	}
}
