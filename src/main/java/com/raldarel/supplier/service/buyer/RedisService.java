/*
 * Declares a Redis facade with two parts. The first covers plain key/value CRUD plus maintenance
 * and health checks. The second handles day-bucketed sets: keys are filed under a set named after
 * a type and the epoch second of a day's start, and can be listed, counted, deleted or traced back
 * to a date.
 */
package com.raldarel.supplier.service.buyer;

import java.util.HashMap;
import java.util.Set;

import org.springframework.http.HttpHeaders;

public interface RedisService {
    String create(String key, Object value);
    Object readById(String key);
    String update(String key, Object value);
    String delete(String key);
    boolean keyExists(String key);
    Set<String> readAll();
    String clearRedis();
    public HttpHeaders getRedisInfo();

    boolean healthCheck();

    void createSet(String type, String key);

    Set<Object> getSetMembers(String type, String date);

    Set<Object> getSetMembers(String setName);

    HashMap<Object, Integer> getAllSets(String type);

    void deleteSet(String key);

    public long getEpochValue();

    public long calculateDaysDifference(long epochSecond1, long epochSecond2);

    String getLastDiscoveryById(String type,String domainCode);

}
