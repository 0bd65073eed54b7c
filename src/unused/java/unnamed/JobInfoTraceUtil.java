/*
 * Sets a trace tag on a JobInfo builder.
 */
package unnamed;

import android.app.job.JobInfo;

public final class JobInfoTraceUtil {
    public static void applyTraceTag(JobInfo.Builder builder, String traceTag) {
        builder.setTraceTag(traceTag);
    }
}
