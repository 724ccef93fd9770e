/*
 * A single-method contract for starting a scheduled job, which PeriodicTask implements.
 */
package schedule.task;

public interface ScheduleTask {

    void execute();
}
