package gartevo.pls;

/**
 * One entry of a PLS playlist: FileN, TitleN and LengthN (seconds, -1 when unknown).
 */
public class PLSEntry {

	public String file;
	public String title;
	public int length = -1;
}
