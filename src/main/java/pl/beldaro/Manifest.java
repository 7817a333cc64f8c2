/*
 * Holds the app's custom permission name as a string constant.
 */
package pl.beldaro;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "pl.beldaro.permission.C2D_MESSAGE";
    }
}
