/*
 * Declares a scheduler contract over ExoPlayer Requirements: schedule and cancel report outcome as
 * booleans, and filterRequirements maps one Requirements to another.
 */
package media.scheduler;

import com.google.android.exoplayer2.scheduler.Requirements;

public interface RequirementScheduler {
   boolean schedule(Requirements requirements, String packageName, String action);

   boolean cancel();

   Requirements filterRequirements(Requirements requirements);
}
