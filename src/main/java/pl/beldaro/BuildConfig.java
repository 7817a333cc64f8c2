package pl.beldaro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "pl.beldaro";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.11.0";
  public static final int VERSION_CODE = 123;
}
