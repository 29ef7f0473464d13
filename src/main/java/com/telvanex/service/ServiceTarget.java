/*
 * Holds the class a service call is aimed at.
 */
package com.telvanex.service;

public class ServiceTarget {

    public Class<?> type;

    public ServiceTarget(Class<?> type) {
        this.type = type;
    }


    public Class<?> getType() {
        return type;
    }
}
