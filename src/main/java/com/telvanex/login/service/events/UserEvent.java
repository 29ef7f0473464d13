package com.telvanex.login.service.events;

import com.telvanex.MemberProfile;

/**
 * Event raised by the account service, listeners for this event need to check the type before
 * processing
 *
 */
public class UserEvent {

    /**
     * Listeners must switch on the type. The user is the server profile for LOGIN and GET_PROFILE,
     * and the sent profile for REGISTER.
     */
    public enum REQUEST_TYPE { REGISTER, LOGIN, GET_PROFILE, UPDATE };

    private REQUEST_TYPE type;
    private MemberProfile user;

    public UserEvent(REQUEST_TYPE type, MemberProfile user) {
        this.type = type;
        this.user = user;
    }

    public REQUEST_TYPE getType() {
        return type;
    }

    public MemberProfile getUser() {
        return user;
    }
}
