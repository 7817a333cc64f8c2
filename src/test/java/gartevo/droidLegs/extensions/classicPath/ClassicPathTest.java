/*
 * Tests ClassicPath, a path of PathNode objects. In the first test, goTo adds a node and goBack
 * removes the last one, and each runs as a traversal that is reported to the listeners on the
 * path's traversal executor. In the second, replaceWith cuts the path at a given node and puts a
 * new node in its place.
 */
package gartevo.droidLegs.extensions.classicPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;

public class ClassicPathTest {

	@Test
	public void goesToANodeAndBackThroughTraversals() {
		final ClassicPath<PathNode> path = new ClassicPath<PathNode>();
		final ArrayList<String> events = new ArrayList<String>();
		// The listener records whether the executor already reports each traversal as current when
		// it starts, and the last node's type when it completes.
		path.getPathTraversalExecutor().addOnPathTraversalListener(new PathTraversalExecutor.OnPathTraversalListener<PathNode>() {
			@Override
			public void onPathTraversalStart(PathTraversal<PathNode> traversal) {
				events.add("start" + (path.getPathTraversalExecutor().getCurrentTraversal() == traversal ? " running" : ""));
			}

			@Override
			public void onPathTraversalComplete(PathTraversal<PathNode> traversal) {
				events.add("complete " + traversal.getPath().getLastNode().getType());
			}
		});

		PathNode home = new PathNode("HOME");
		// Adding through the iterator puts HOME on the path without a traversal, so it records no
		// events.
		path.pathIterator().add(home);
		path.goTo(new PathNode("SONG"));
		assertEquals(2, path.size());
		assertEquals("SONG", path.getLastNode().getType());

		assertTrue(path.goBack());
		assertSame(home, path.getLastNode());
		// With only HOME left, goBack returns false and, by the event list below, starts no
		// traversal.
		assertFalse(path.goBack());

		// Only goTo and the first goBack ran traversals, and goBack completes with HOME already
		// the last node.
		assertEquals("[start running, complete SONG, start running, complete HOME]", events.toString());
	}

	@Test
	public void replaceWithDropsTheNodeAndAllAfterIt() {
		ClassicPath<PathNode> path = new ClassicPath<PathNode>();
		PathNode home = new PathNode("HOME");
		path.goTo(home);
		path.goTo(new PathNode("SONG"));

		// Replacing the first node also drops SONG after it, so the size falls from 2 to 1.
		path.replaceWith(path.pathIterator().first(), new PathNode("VOD"));

		assertEquals(1, path.size());
		assertEquals("VOD", path.getLastNode().getType());
	}
}
