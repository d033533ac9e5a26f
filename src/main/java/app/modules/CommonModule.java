package app.modules;

import app.util.AppConfig;

/** Provides the shared configuration that the repositories take as secretStrings. */
public final class CommonModule {

    public static AppConfig provideCommonDependency() {
        return AppConfig.getInstance();
    }
}
