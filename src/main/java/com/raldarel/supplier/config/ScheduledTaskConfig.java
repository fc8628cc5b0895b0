/*
 * Registers scheduled jobs at startup. It reads every task stored with status "active" from the
 * repository and schedules each one on a single-threaded scheduler, using a trigger that looks the
 * task's cron expression up again before each run. Each run is handed to ScheduleTaskService. A
 * fixed cron job separately asks the same service to clean up task responses.
 */
package com.raldarel.supplier.config;

import com.raldarel.supplier.entities.ScheduleTask;
import com.raldarel.supplier.repository.ScheduleTaskRepository;
import com.raldarel.supplier.service.buyer.ScheduleTaskService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.scheduling.support.CronTrigger;

@Configuration
public class ScheduledTaskConfig implements SchedulingConfigurer {
	private static Logger logger = LoggerFactory.getLogger(ScheduledTaskConfig.class);
	@Autowired
	ScheduleTaskService taskSchedulingService;
	@Autowired
	ScheduleTaskRepository discoveryScheduleRepository;
	@Autowired
	TaskScheduler scheduler;

	/**
	 * Holds the future of each task scheduled in configureTasks, keyed by task id. It is static,
	 * so it is shared by the whole process.
	 */
	public static Map<Integer, ScheduledFuture<?>> schedulerMap = new HashMap<>();

	@Bean
	public static TaskScheduler taskScheduler() {
		ThreadPoolTaskScheduler scheduler = new ThreadPoolTaskScheduler();
		// With a pool of one thread, all tasks scheduled here run one after another, so a slow
		// task delays the next.
		scheduler.setPoolSize(1);
		scheduler.setThreadNamePrefix("ThreadScheduler-");
		scheduler.initialize();
		return scheduler;

	}

	@Override
	public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
		logger.info("Inside configureTasks method");
		try {
			// Only rows whose status is exactly "active" are scheduled at startup.
			List<ScheduleTask> taskList = discoveryScheduleRepository.findByStatus("active");

			for (ScheduleTask task : taskList) {
				// the cron expression is re-read on every trigger so edits take effect without rescheduling
				ScheduledFuture<?> scheduledTask = scheduler.schedule(() -> {
					taskSchedulingService.scheduleTasks(task);
				}, time -> {
					// The trigger computes the next time from the cron expression currently
					// stored, so a changed expression applies from the next run onward.
					return new CronTrigger(discoveryScheduleRepository.findCronExpression(task.getId())).nextExecution(time);
				});
				schedulerMap.put(task.getId(), scheduledTask);
			}
		} catch (Exception e) {
			logger.error("Exception occurred in configureTasks method as: ", e);
		}

	}

	/**
	 * The timing comes from the sl.taskresponse.deletion.cron.time property.
	 */
	@Scheduled(cron = "${sl.taskresponse.deletion.cron.time}")
	public void cleanUpTaskResponse() {
		logger.info("Inside clean up task response method");
		taskSchedulingService.cleanUpTaskResponse();
	}

}
