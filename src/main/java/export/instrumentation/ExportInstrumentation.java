/*
 * Instrumentation that keeps the default steps for creating itself and for the application's
 * onCreate, and writes a debug log line after each of those two steps completes.
 */
package export.instrumentation;

import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.util.Log;

public class ExportInstrumentation extends Instrumentation {

    @Override
    public void callApplicationOnCreate(Application app) {
        super.callApplicationOnCreate(app);
        Log.d("EXPORT_INSTRUMENTATION", "callApplicationOnCreate()");
    }

    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        Log.d("EXPORT_INSTRUMENTATION", "onCreate()");
    }
}
