/*
 * Starts the Spring application with asynchronous execution, caching and scheduled methods
 * switched on, so the @Async, cache and @Scheduled annotations used elsewhere take effect.
 */
package com.raldarel.supplier;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication
@EnableAsync
@EnableCaching
@EnableScheduling
public class ObvaRiaMain {

	public static void main(String[] args) {
		SpringApplication.run(ObvaRiaMain.class, args);
	}

}
