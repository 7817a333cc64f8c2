/*
 * Plain record of a vote on one comment in a thread, with a timestamp and a pending flag that
 * starts false.
 */
package pl.beldaro.model;

public class CommentVote {
	public String commentsThreadId;
	public String commentId;
	public int votes;
	public boolean pending = false;
	public long timestamp;
}
