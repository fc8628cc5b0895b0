/*
 * Exposes two endpoints for scheduled tasks. POST /scheduler first checks the request's cron
 * expression with Spring's CronExpression. Only a valid expression is passed to
 * ScheduleTaskService to create the task; otherwise a 400 is returned. GET /manualScheduler calls
 * the service's testScheule right away, outside any schedule.
 */
package com.raldarel.supplier.controllers.buyer;

import com.raldarel.supplier.payload.request.ScheduleTaskRequest;
import com.raldarel.supplier.service.buyer.ScheduleTaskService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.support.CronExpression;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "*", maxAge = 3600)
@RestController
public class ScheduleTaskController {

	private static Logger logger = LoggerFactory.getLogger(ScheduleTaskController.class);

	@Autowired
	private ScheduleTaskService taskSchedulingService;

	@PostMapping("scheduler")
	public ResponseEntity<Object> createTask(@RequestBody ScheduleTaskRequest schedulerRequest) {
		logger.info("Inside createTask method");
		// isValidExpression returns false for null as well as for malformed text. Spring's format
		// has six fields starting with seconds, so a five-field expression such as "0 * * * *" is
		// rejected.
		if (CronExpression.isValidExpression(schedulerRequest.getCronExpression())) {
			taskSchedulingService.createNewScheduledTask(schedulerRequest);
			return new ResponseEntity<>(HttpStatus.OK);
		}
		logger.error("Invalid Cron Expression");
		// This error body is plain text, not the RestErrorResponse JSON used by the global
		// handler.
		return new ResponseEntity<>("Invalid Cron Expression", HttpStatus.BAD_REQUEST);
	}

	@GetMapping("manualScheduler")
	public ResponseEntity<Object> manualScheduler() {
		logger.info("Inside manual scheduler method");
		// The call runs on the request thread, so the response waits until it returns, and it then
		// sends 200 with no body.
		taskSchedulingService.testScheule();
		return new ResponseEntity<>(HttpStatus.OK);
	}
}
