package gartevo.os;

/**
 * Mirrors the parts of android.os.Build that the app reads.
 */
public class Build {

	public static class VERSION {

		/**
		 * The SDK version of the running system, as android.os.Build.VERSION.SDK_INT.
		 */
		public static final int SDK_INT = android.os.Build.VERSION.SDK_INT;
	}
}
