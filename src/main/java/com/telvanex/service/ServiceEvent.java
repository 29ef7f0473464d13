/*
 * Records which request class finished and its result code; the one-argument constructor presets
 * the result to "fail".
 */
package com.telvanex.service;

public class ServiceEvent {

    private String result;

    public Class<?> type;

    public ServiceEvent(Class<?> type) {
        this.type = type;
        this.result = "fail";
    }

    public Class<?> getType() {
        return type;
    }

    public String getResult() {
        return result;
    }

    public ServiceEvent(Class<?> type, String result) {
        this.type = type;
        this.result = result;
    }
}
