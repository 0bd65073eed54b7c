/*
 * A Function0 whose invoke does one of three jobs chosen by selector. Selector 0 locates and
 * checks the sessions config data store file. Selector 1 cancels the app's scheduled platform jobs
 * and then schedules work again from the database. Any other selector builds an internal render
 * event with result DISABLED.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import com.appodeal.ads.analytics.models.SdkInternalEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SessionCleanupTask implements Function0 {
    public final int selector;
    public final Object payload;

    public SessionCleanupTask(Object payload, int selector) {
        this.selector = selector;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        Object payload = this.payload;
        switch (selector) {
            case 0:
                Context context = (Context) payload;
                // The file is returned only after ensureValid has checked it.
                File dataFile = DataStoreFiles.fileIn(context, "firebaseSessions/sessionConfigsDataStore.data");
                DataStoreFileChecks.ensureValid(dataFile);
                return dataFile;
            case 1:
                WorkManagerContext workManager = (WorkManagerContext) payload;
                WorkDatabase workDatabase = workManager.workDatabase;
                Context context1 = workManager.context;
                // From API level 34, all jobs are first cancelled through JobSchedulerAccess; on
                // every level, each pending job the helper returns is then cancelled by its id.
                if (Build.VERSION.SDK_INT >= 34) {
                    JobSchedulerAccess.of(context1).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler) context1.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                ArrayList jobs = JobSchedulerHelper.getPendingJobs(context1, jobScheduler);
                // A null or empty job list skips the per-job cancellation.
                if (jobs != null) {
                    if (!jobs.isEmpty()) {
                        Iterator it = jobs.iterator();
                        while (it.hasNext()) {
                            JobInfo next = (JobInfo) it.next();
                            JobSchedulerHelper.cancelJob(jobScheduler, next.getId());
                        }
                    }
                }
                // Scheduling runs only after all cancellation above has finished, and uses the
                // configuration and schedulers held by the work manager context.
                workDatabase.C().o();
                SchedulingHelper.schedule(workManager.configuration, workDatabase, workManager.schedulers);
                return Unit.INSTANCE;
            default:
                final com.appodeal.ads.z render = (com.appodeal.ads.z) payload;
                return new SdkInternalEvent.SdkRender(render.f_3, SdkInternalEvent.Result.DISABLED);
        }


    }
}
