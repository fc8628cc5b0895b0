/*
 * Runs scheduled catalogue jobs and keeps their schedule records. scheduleTasks dispatches on a
 * task's scheduled type: one type pulls and processes cached catalogue data, another refreshes
 * OpenSearch items, and every other type sends one signed search request per std code to the
 * search service. createNewScheduledTask saves a new active task and registers it with the
 * TaskScheduler under a CronTrigger, keeping the returned future in
 * ScheduledTaskConfig.schedulerMap by task id. cleanUpTaskResponse and testScheule both read
 * active tasks of type "search" from the repository, either to delete their Redis entries or to
 * run them at once.
 */
package com.raldarel.supplier.service.impl.buyer;

import com.raldarel.supplier.config.ScheduledTaskConfig;
import com.raldarel.supplier.entities.ScheduleTask;
import com.raldarel.supplier.opensearch.service.OpensearchService;
import com.raldarel.supplier.payload.request.ScheduleTaskRequest;
import com.raldarel.supplier.payload.request.onsearch.City;
import com.raldarel.supplier.payload.request.onsearch.Country;
import com.raldarel.supplier.payload.request.onsearch.Location;
import com.raldarel.supplier.payload.request.search.SearchContext;
import com.raldarel.supplier.payload.request.search.SearchHeader;
import com.raldarel.supplier.payload.request.search.SearchMessage;
import com.raldarel.supplier.payload.request.search.SearchRequest;
import com.raldarel.supplier.payload.request.selectinit.SelectTag;
import com.raldarel.supplier.repository.ScheduleTaskRepository;
import com.raldarel.supplier.service.buyer.RedisService;
import com.raldarel.supplier.service.buyer.ScheduleTaskService;
import com.raldarel.supplier.service.buyer.SearchService;
import com.raldarel.supplier.utils.OndcHeader;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.transaction.Transactional;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.support.CronTrigger;
import org.springframework.stereotype.Service;

@Service
public class ScheduleTaskServiceImpl  implements ScheduleTaskService{

    @Autowired
    ScheduleTaskRepository scheduledTaskRepository;

    @Autowired
    OndcHeader ondcHeader;

    @Autowired
    OnSearchCacheProcessServiceImpl onSearchCacheProcessServiceImpl;

    @Autowired
    SearchService searchService;

    @Autowired
    OpensearchService opensearchService;

    @Autowired
    RedisService redisService;

    @Autowired
    TaskScheduler taskScheduler;

    private static Logger  logger = LoggerFactory.getLogger(ScheduleTaskServiceImpl.class);


    //Runs one scheduled task according to its scheduled type
    @Override
    public void scheduleTasks(ScheduleTask task) {

        // The type match ignores case, so "PROCESS-DATA" also takes this branch; a null scheduled
        // type throws NullPointerException before any branch runs.
        if (task.getScheduledType().equalsIgnoreCase("process-data")) {
            try {
                onSearchCacheProcessServiceImpl.pullCatlogAndProcess();
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if(task.getScheduledType().equalsIgnoreCase("opensearch")){
            opensearchService.createOrUpdateOpensearchItems();
        } else {
            // Any type other than the two above is handled as a search. The timestamp is taken
            // once, in UTC with millisecond precision and a literal Z, so every std code in this
            // run carries the same time.
            Date date = new Date();
            Instant instant = date.toInstant();
            String timeStamp =
                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                            .withZone(ZoneOffset.UTC)
                            .format(instant);
            // One search goes out per std code. Each gets its own context with new message and
            // transaction ids, while the domain and the fixed tags are the same for all.
            for (String stdCode : task.getStdCode()) {
                SearchRequest request = new SearchRequest();
                SearchContext context = new SearchContext();
                SearchMessage message = new SearchMessage();
                populateContext(context, stdCode, task.getDomainCode(), timeStamp);
                populateMessage(message, task.getDomainCode());
                request.setContext(context);
                request.setMessage(message);

                // The header is signed over a wrapper that holds the same context and message
                // objects sent in the request body, so both must be fully populated before this
                // point.
                SearchHeader header = new SearchHeader();
                SearchHeader.Value value = new SearchHeader.Value();
                value.setContext(context);
                value.setMessage(message);
                header.setValue(value);
                ObjectMapper objectMapper = new ObjectMapper();
                JsonNode jsonNode = objectMapper.valueToTree(header);
                logger.info("jsonNode -{} ", jsonNode);
                try {
                    String gatewayHeader = ondcHeader.createHeader(jsonNode);
                    logger.info("gatewayHeader created");
                    Object searchResult = searchService.getSearchByItemResults(gatewayHeader, request);
                    logger.info("searchResult -{} ", searchResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Builds the search intent. The first five characters of the domain code are dropped to form a
     * wildcard category, e.g. "ONDC:RET10" becomes category id "RET10-*". A domain code shorter
     * than five characters throws StringIndexOutOfBoundsException.
     */
    private void populateMessage(SearchMessage message, String domain) {
        SearchMessage.Intent intent = new SearchMessage.Intent();
        SearchMessage.Category category = new SearchMessage.Category();
        domain = domain.substring(5);
        category.setId(domain + "-*");
        intent.setCategory(category);
        intent.setTags(getStaticTags());
        message.setIntent(intent);
    }

    /**
     * Returns a new list on every call with two fixed tags: bap_terms, with finder fee type and
     * amount, and buyer_id, with id code and number. None of the values come from the task.
     */
    private ArrayList<SelectTag> getStaticTags() {

        ArrayList<SelectTag> tags = new ArrayList<>();
        SelectTag tag1 = new SelectTag();
        SelectTag.Descriptor descriptor = new SelectTag.Descriptor();
        descriptor.setCode("bap_terms");

        ArrayList<SelectTag.TagList> list1 = new ArrayList<>();
        SelectTag.TagList tagList1 = new SelectTag.TagList();
        SelectTag.Descriptor descriptorList1 = new SelectTag.Descriptor();
        descriptorList1.setCode("finder_fee_type");
        tagList1.setDescriptor(descriptorList1);
        tagList1.setValue("percent");

        SelectTag.TagList tagList2 = new SelectTag.TagList();
        SelectTag.Descriptor descriptorList2 = new SelectTag.Descriptor();
        descriptorList2.setCode("finder_fee_amount");
        tagList2.setDescriptor(descriptorList2);
        tagList2.setValue("10");

        list1.add(tagList1);
        list1.add(tagList2);

        tag1.setDescriptor(descriptor);
        tag1.setList(list1);

        SelectTag tag2 = new SelectTag();
        SelectTag.Descriptor descriptor1 = new SelectTag.Descriptor();
        descriptor1.setCode("buyer_id");

        ArrayList<SelectTag.TagList> list2 = new ArrayList<>();
        SelectTag.TagList tagList3 = new SelectTag.TagList();
        SelectTag.Descriptor descriptorList3 = new SelectTag.Descriptor();
        descriptorList3.setCode("buyer_id_code");
        tagList3.setDescriptor(descriptorList3);
        tagList3.setValue("gst");

        SelectTag.TagList tagList4 = new SelectTag.TagList();
        SelectTag.Descriptor descriptorList4 = new SelectTag.Descriptor();
        descriptorList4.setCode("buyer_id_no");
        tagList4.setDescriptor(descriptorList4);
        tagList4.setValue("xxxxxxxxxxxxxxx");

        list2.add(tagList3);
        list2.add(tagList4);

        tag2.setDescriptor(descriptor1);
        tag2.setList(list2);

        tags.add(tag1);
        tags.add(tag2);
        return tags;
    }

    /**
     * Fills the search context for one city. The std code becomes the city code and the country is
     * fixed. The message and transaction ids are fresh random UUIDs on each call, so no two std
     * codes share them. The TTL is an ISO-8601 duration of thirty seconds.
     */
    private void populateContext(SearchContext context, String stdCode, String domain, String timeStamp) {
        Location location = new Location();
        City city = new City();
        Country country = new Country();
        city.setCode(stdCode);
        country.setCode("IND");
        location.setCity(city);
        location.setCountry(country);

        context.setAction("search");
        context.setBap_id("bap.example");
        context.setBap_uri("https://bap.example/");
        context.setDomain(domain);
        context.setLocation(location);
        context.setMessage_id(UUID.randomUUID().toString());
        context.setTimestamp(timeStamp);
        context.setTransaction_id(UUID.randomUUID().toString());
        context.setTtl("PT30S");
        context.setVersion("2.0.2");
    }

    @Override
    public void cleanUpTaskResponse(){
        logger.info("Inside cleanUpTaskResponse");
        for (ScheduleTask task : scheduledTaskRepository.findByStatusAndScheduledType("active", "search")) {
            for (String stdCode : task.getStdCode()) {
                redisService.delete(task.getDomainCode() + "~" + task.getCountryCode() + "~" + stdCode);
            }
        }
    }


    @Override
    public void createNewScheduledTask(ScheduleTaskRequest schedulerRequest) {
        // A task is created only when the repository finds no id for this domain name and code;
        // otherwise the call does nothing and nothing new is scheduled.
        Optional<Integer> idPresent  = scheduledTaskRepository.findIdForNewTask(schedulerRequest.getDomainName(),schedulerRequest.getDomainCode());
        if (idPresent.isEmpty()) {
            // 999 tells saveDataToScheduledTask not to set an id, so the entity is saved without
            // one and its id is then read back by the same lookup.
            saveDataToScheduledTask(999, schedulerRequest, LocalDateTime.now(), LocalDateTime.now());
            Optional<Integer> id = scheduledTaskRepository.findIdForNewTask(schedulerRequest.getDomainName(), schedulerRequest.getDomainCode());
            if (id.isPresent()) {
                ObjectMapper objectMapper = new ObjectMapper();
                // The scheduled task is built from the request rather than from the saved entity,
                // with the looked-up id copied in so the map key and the task agree.
                ScheduleTask task = objectMapper.convertValue(schedulerRequest, ScheduleTask.class);
                task.setId(id.get());
                // The CronTrigger constructor parses the expression here, after the row has been
                // saved, so an invalid expression throws with the record already stored but no job
                // registered.
                ScheduledFuture<?> scheduledTask = taskScheduler.schedule(
                        () -> scheduleTasks(task), new CronTrigger(schedulerRequest.getCronExpression()));
                ScheduledTaskConfig.schedulerMap.put(id.get(), scheduledTask);
            }
        }
    }

    @Transactional
    private void saveDataToScheduledTask(int id, ScheduleTaskRequest schedulerRequest, LocalDateTime createdDate, LocalDateTime modifiedDate){
        ScheduleTask request = new ScheduleTask();
        if(id!=999){
            request.setId(id);
        }
        request.setDomainCode(schedulerRequest.getDomainCode());
        request.setStdCode(schedulerRequest.getStdCode());
        request.setDomainName(schedulerRequest.getDomainName());
        request.setScheduledType(schedulerRequest.getScheduledType());
        request.setCountryCode(schedulerRequest.getCountryCode());
        request.setCreatedAt(createdDate);
        request.setModifiedAt(modifiedDate);
        request.setCronExpression(schedulerRequest.getCronExpression());
        request.setStatus("active");
        scheduledTaskRepository.save(request);

    }

    @Override
    public void testScheule(){
        // Runs every active search task once, immediately and on the calling thread, outside the
        // scheduler.
        List<ScheduleTask> taskList =scheduledTaskRepository.findByStatusAndScheduledType("active","search");
        for(ScheduleTask task :taskList){
            scheduleTasks(task);
        }
    }

}
