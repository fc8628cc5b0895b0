/*
 * Wraps a RedisTemplate to provide two things: plain key/value operations and per-day bucket sets.
 * createSet files a key under a set named type_E, where E is the epoch second of the start of
 * today in the system time zone. Every bucket name is also registered in the parent set
 * "gatewaySet". getAllSets and getLastDiscoveryById find buckets only through that registry, and
 * deleteSet removes a bucket from both places, so the two stay in step. getLastDiscoveryById turns
 * the E of the bucket holding an id back into a dd-MM-yyyy string, the same format
 * getSetMembers(type, date) accepts.
 */
package com.raldarel.supplier.service.impl.buyer;

import com.raldarel.supplier.service.buyer.RedisService;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Service;

@Service
public class RedisServiceImpl implements RedisService {

    /**
     * Keys are strings and values are Object, so every read returns whatever the template
     * deserializes.
     */
    @Autowired
    private RedisTemplate<String, Object> redisTemplate;

    /**
     * Registry of every bucket set name created by createSet; a bucket missing from it cannot be
     * seen by getAllSets or getLastDiscoveryById.
     */
    private final String parentSet = "gatewaySet";

    private static Logger logger = LoggerFactory.getLogger(RedisServiceImpl.class);

    @Override
    public String create(String key, Object value) {
        // create and update both call the same set operation, so create overwrites an existing key
        // and update creates a missing one.
        redisTemplate.opsForValue().set(key, value);
        return "Resource created";
    }

    @Override
    public Object readById(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    @Override
    public String update(String key, Object value) {
        redisTemplate.opsForValue().set(key, value);
        return "Resource updated";
    }

    @Override
    public String delete(String key) {
        redisTemplate.delete(key);
        return "Resource deleted";
    }

    @Override
    public boolean keyExists(String key) {
        return redisTemplate.hasKey(key);
    }

    @Override
    public Set<String> readAll() {
        // The pattern "*" matches every key in the current database, including gatewaySet and all
        // bucket sets.
        return redisTemplate.keys("*");
    }
    @Override
    public String clearRedis() {
        // flushAll empties every database on the server, which also wipes gatewaySet and every
        // bucket.
        redisTemplate.execute((RedisCallback<Void>) connection -> {
            connection.flushAll();
            return null;
        });
        return "Redis cleared";
    }
    @Override
    public HttpHeaders getRedisInfo() {
        HttpHeaders responseHeaders = new HttpHeaders();
        redisTemplate.execute((RedisCallback<Void>) connection -> {
            // dbSize counts the keys in the connection's database; concatenating with "" turns the
            // number into a header string.
            responseHeaders.set("X-Query-Count", "" + connection.dbSize());
            return null;
        });

        // Add custom headers as Access-Control-Expose-Headers
        List<String> customHeaders = new ArrayList<>();

        // Add headers to Access-Control-Expose-Headers
        responseHeaders.setAccessControlExposeHeaders(customHeaders);

        return responseHeaders;
    }
    @Override
    public boolean healthCheck() {
        try {
            // Perform a simple operation like ping to check the health of the Redis server
            return redisTemplate.execute((RedisCallback<Boolean>) connection -> {
                String pong = connection.ping();
                return "PONG".equals(pong);
            });
        } catch (Exception e) {
            // If an exception occurs, the Redis server is considered unhealthy
            return false;
        }
    }

    @Override
    public void createSet(String type ,String key) {
        try {
            //Removing Key from old epoch redis set
            Set<Object> parent = redisTemplate.opsForSet().members(parentSet);
            // The filter is a substring match on the bucket name, so every registered bucket whose
            // name contains type is scanned.
            parent = parent.stream().filter((element) -> String.valueOf(element).contains(type)).collect(Collectors.toSet());
            // Removing the key from each matched bucket, today's included, before re-adding means
            // that afterwards the key sits only in today's bucket among the matched ones.
            for (Object type_epoch : parent) {
                redisTemplate.opsForSet().remove(String.valueOf(type_epoch), key);
            }

            //Adding key to new redis set of epoch value
            String type_epoch = type+"_"+String.valueOf(getEpochValue());
            // Set adds ignore duplicates, so repeating the call on the same day leaves both the
            // bucket and the registry unchanged.
            redisTemplate.opsForSet().add(type_epoch, key);
            redisTemplate.opsForSet().add(parentSet, type_epoch);
        }catch (Exception e) {
            logger.info("Redis set update exception : {}", e.getMessage());
        }
    }

    @Override
    public Set<Object> getSetMembers(String type,String date){
        // The date must match dd-MM-yyyy, otherwise LocalDate.parse throws DateTimeParseException.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        LocalDate customDate = LocalDate.parse(date, formatter);
        LocalDateTime customDateStart = customDate.atStartOfDay();
        // This mirrors getEpochValue, using the start of the day in the system zone, so the name
        // matches what createSet wrote that day when both run in the same zone.
        long epochValue = customDateStart.atZone(ZoneId.systemDefault()).toInstant().getEpochSecond();

        String type_epoch = type+"_"+String.valueOf(epochValue);
        return redisTemplate.opsForSet().members(type_epoch);
    }
    @Override
    public Set<Object> getSetMembers(String setName) {
        // Reads a set by its exact name; getLastDiscoveryById uses it to test each bucket.
        return redisTemplate.opsForSet().members(setName);
    }
    @Override
    public HashMap<Object, Integer> getAllSets(String type) {
        HashMap<Object, Integer> setMap = new HashMap<>();
        Set<Object> parent = redisTemplate.opsForSet().members(parentSet);
        // A null type lists every registered bucket; otherwise the same substring filter as
        // createSet applies.
        if (type != null) {
            parent = parent.stream()
                    .filter((element) -> String.valueOf(element).contains(type))
                    .collect(Collectors.toSet());
        }
        for (Object set : parent) {
            // Each bucket is fetched once to take its size. A name still registered but whose set
            // is gone reads as an empty set, giving 0.
            setMap.put(set, redisTemplate.opsForSet().members(String.valueOf(set)).size());
        }
        return setMap;
    }
    @Override
    public void deleteSet(String setName) {
        // The name is removed from the registry as well as deleted, so later getAllSets calls no
        // longer report it.
        redisTemplate.opsForSet().remove(parentSet, setName);
        redisTemplate.delete(setName);
    }

    @Override
    public long getEpochValue(){
        LocalDate today = LocalDate.now();
        LocalDateTime today_start = today.atStartOfDay();
        // Every call on the same local day returns the same value, which is what makes buckets per
        // day; the value moves when the system zone changes.
        return today_start.atZone(ZoneId.systemDefault()).toInstant().getEpochSecond();
    }

    @Override
    public long calculateDaysDifference(long epochSecond1, long epochSecond2) {
        Instant instant1 = Instant.ofEpochSecond(epochSecond1);
        Instant instant2 = Instant.ofEpochSecond(epochSecond2);
        Duration duration = Duration.between(instant1, instant2);
        // toDays truncates toward zero: seconds 0 and 172799 give 1, 0 and 172800 give 2, and
        // swapping the arguments gives -1 and -2.
        return TimeUnit.SECONDS.toDays(duration.getSeconds());
    }

    @Override
    public String getLastDiscoveryById(String type,String id) {
        Set<Object> parent = redisTemplate.opsForSet().members(parentSet);
        // The same substring filter as createSet, so only buckets whose names contain type are
        // checked.
        parent = parent.stream().filter((element) -> String.valueOf(element).contains(type)).collect(Collectors.toSet());
        // Iteration order of the set is unspecified, so if id sits in more than one matched
        // bucket, which date is returned is not determined.
        for (Object type_epoch : parent) {
            if(getSetMembers(String.valueOf(type_epoch)).contains(id)){
                // The bucket name is split on underscores and the second piece is read as epoch
                // seconds; "No Info" is returned when no matched bucket holds id.
                return convertEpochToDate(String.valueOf(type_epoch).split("\\_")[1]);
            }
        }
        return "No Info";
    }

    /**
     * The inverse of getSetMembers' date-to-epoch step, so its output can be passed back to
     * getSetMembers(type, date) to read the same bucket.
     */
    private String convertEpochToDate(String epoch) {
        // Parse the epoch string to a long value
        Instant instant = Instant.ofEpochSecond(Long.parseLong(epoch));
        // Convert the Instant to LocalDateTime in the system time zone
        LocalDate date = LocalDateTime.ofInstant(instant, ZoneId.systemDefault()).toLocalDate();
        // Format the LocalDate to the desired format
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        // The dd-MM-yyyy pattern matches the one getSetMembers parses.
        return date.format(formatter);
    }
}
