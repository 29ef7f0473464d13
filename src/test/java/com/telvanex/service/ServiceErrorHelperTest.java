/*
 * Checks that fromCode maps each Response's own code back to that same constant, and gives null
 * for a null code and for strings that match no code exactly, such as "fail" and "Unknown".
 */
package com.telvanex.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ServiceErrorHelperTest {

    @Test
    public void fromCodeMatchesEachCodeExactly() {
        for (ServiceErrorHelper.Response r : ServiceErrorHelper.Response.values()) {
            assertSame(r, ServiceErrorHelper.fromCode(r.getCode()));
        }
        assertNull(ServiceErrorHelper.fromCode("fail"));
        assertNull(ServiceErrorHelper.fromCode("Unknown"));
        assertNull(ServiceErrorHelper.fromCode(null));
    }
}
