/*
 * Member-less marker interface; Tier implements it to tag response payload types.
 */
package com.telvanex.service;

public interface ResponseData {
}
