package app.audio.core;

/**
 * Build configuration constants: application ID, version information
 * and build type.
 */
public final class BuildConfig {
    /**
     * The application's unique identifier (package name).
     */
    public static final String APPLICATION_ID = "com.example.audioeditor";

    /**
     * The type of build (e.g., release).
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Debug mode flag. If true, debug features are enabled.
     */
    public static final boolean DEBUG = false;

    /**
     * The version code of the application.
     */
    public static final int VERSION_CODE = 10;

    /**
     * The human-readable version name of the application.
     */
    public static final String VERSION_NAME = "1.5.0";
}
