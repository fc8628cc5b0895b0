/*
 * Declares task scheduling operations over ScheduleTask entities: scheduling one, creating one
 * from a ScheduleTaskRequest, cleaning up task responses, and testScheule.
 */
package com.raldarel.supplier.service.buyer;

import com.raldarel.supplier.entities.ScheduleTask;
import com.raldarel.supplier.payload.request.ScheduleTaskRequest;

public interface ScheduleTaskService {
     void scheduleTasks(ScheduleTask scheduleTask);

     void cleanUpTaskResponse();

     void createNewScheduledTask(ScheduleTaskRequest scheduleTaskRequest);

     void testScheule();
}
