/*
 * Checks ServiceHelper's countdown of initializer reports. After initialize, the first five calls
 * to onInitializerDone give IN_PROGRESS and the sixth gives a result judged from stored data. Run
 * before benefits are stored, the sixth call gives FAIL; run after, it gives SUCCESS.
 */
package com.telvanex.service;

import static org.junit.Assert.assertEquals;

import com.telvanex.JobSupport;
import com.telvanex.benefits.service.BenefitsRepository;

import org.junit.Test;

public class ServiceHelperTest extends JobSupport {

    private static void assertCountsDownTo(ServiceHelper.STATUS result) {
        ServiceHelper helper = new ServiceHelper(context());
        helper.initialize();
        // i runs from 1 to 5, so five reports return IN_PROGRESS before the final one.
        for (int i = 1; i < 6; i++) {
            assertEquals(ServiceHelper.STATUS.IN_PROGRESS, helper.onInitializerDone());
        }
        assertEquals(result, helper.onInitializerDone());
    }

    @Test
    public void theLastReportGivesTheResultOfTheStoredData() {
        signIn("sam.silver@example.com");
        // The replies wait on the main looper, so no benefits are stored yet.
        assertCountsDownTo(ServiceHelper.STATUS.FAIL);
        // Waiting lets the queued replies run, so benefits are stored before the second countdown.
        waitFor(() -> BenefitsRepository.getCachedBenefits(context()) != null);
        assertCountsDownTo(ServiceHelper.STATUS.SUCCESS);
    }
}
