/*
 * Native SQL queries over the scheduled_task table, each '?' bound to the method parameters in
 * order. findIdForNewTask returns an empty Optional when no task has that domain name and code.
 * findCronExpression returns null for an unknown id.
 */
package com.raldarel.supplier.repository;

import com.raldarel.supplier.entities.ScheduleTask;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ScheduleTaskRepository extends JpaRepository<ScheduleTask, Long> {

    @Query(value = "Select * from scheduled_task where status = ?",nativeQuery = true)
    List<ScheduleTask> findByStatus(String status);

    @Query(value = "Select id from scheduled_task where domain_name = ? and domain_code = ?",nativeQuery = true)
    Optional<Integer> findIdForNewTask(String domainName, String domainCode);

    @Query(value = "Select cron_expression from scheduled_task where id = ?",nativeQuery = true)
    String findCronExpression(Integer id);
    
    @Query(value = "Select * from scheduled_task where status = ? and scheduled_type = ?",nativeQuery = true)
	List<ScheduleTask> findByStatusAndScheduledType(String status, String scheduledType);

}
