package com.raldarel.supplier.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

/**
 * A task that ScheduledTaskConfig runs on its cron expression: a search per stdCode, a catalog
 * pull ("process-data") or an OpenSearch sync ("opensearch").
 */
@Getter
@Setter
@Entity
@Table(name = "scheduled_task")
public class ScheduleTask {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Integer id;

  private String domainName;

  private String countryCode;

  private String domainCode;

  private String[] stdCode;

  private String scheduledType;

  private String cronExpression;

  private String status;

  private LocalDateTime createdAt;

  private LocalDateTime modifiedAt;
}
