package com.telvanex.login.service;

import android.content.Context;

import common.app.util.PrefsHelper;

import com.telvanex.MemberProfile;
import com.telvanex.login.service.events.UserEvent;
import com.telvanex.profile.service.EditProfileRequest;
import com.telvanex.profile.service.EditProfileResponse;
import com.telvanex.profile.service.EditProfileService;
import com.telvanex.registration.service.RegistrationRequest;
import com.telvanex.registration.service.RegistrationResponse;
import com.telvanex.registration.service.RegistrationService;
import com.telvanex.service.ServiceEvent;
import com.telvanex.service.ServiceFactory;
import com.telvanex.service.ServiceTarget;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Class for logging in, registering, updating and refreshing profile
 *
 */
public class AccountService {

    /**
     * Results are only reported as events. A verified sign-on gives a LOGIN UserEvent with the
     * server's profile; anything else gives a ServiceEvent tagged with UserEvent.class.
     */
    public static void login(final Context context, final MemberProfile user) {
        ServiceFactory.createService(LoginService.class).login(new SignOnRequest(user), new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                if(loginResponse.verify()) {
                    de.greenrobot.event.EventBus.getDefault().post(new UserEvent(UserEvent.REQUEST_TYPE.LOGIN, loginResponse.getUser()));
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new ServiceEvent(UserEvent.class, loginResponse.getOutcome()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The failure event carries no outcome text, unlike the rejected-response case.
                de.greenrobot.event.EventBus.getDefault().post(new ServiceEvent(UserEvent.class));
            }
        });
    }

    public static void register(final Context context, final MemberProfile user) {
        RegistrationRequest request = new RegistrationRequest(user);
        ServiceFactory.createService(RegistrationService.class).register(request, new Callback<RegistrationResponse>() {
            @Override
            public void success(RegistrationResponse registrationResponse, Response response) {
                if(registrationResponse.verify()) {
                    // REGISTER carries the profile that was sent, not one returned by the server.
                    de.greenrobot.event.EventBus.getDefault().post(new UserEvent(UserEvent.REQUEST_TYPE.REGISTER, user));
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new ServiceEvent(UserEvent.class, registrationResponse.getResponse().getOutcome()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                de.greenrobot.event.EventBus.getDefault().post(new ServiceEvent(UserEvent.class));
            }
        });
    }

    /**
     * Saves user object in preferences, use this method whenever saving user, don't use PrefsHelper directly
     */
    public static void saveUser(Context context, MemberProfile user) {
        PrefsHelper.putObject(context, "prefs.key.user", user);
    }

    /**
     * Send updated profile details to server
     */
    public static void updateProfile(final Context context, final MemberProfile user) {
        EditProfileRequest request = new EditProfileRequest(user);
        ServiceFactory.createService(EditProfileService.class).update(request, new Callback<EditProfileResponse>() {
            @Override
            public void success(EditProfileResponse editProfileResponse, Response response) {
                if(editProfileResponse.verify()) {
                    // The local copy is only overwritten after the server confirms the edit.
                    saveUser(context, user);
                    // Success is signalled with a ServiceTarget for AccountService, not a
                    // UserEvent.
                    de.greenrobot.event.EventBus.getDefault().post(new ServiceTarget(AccountService.class));
                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new ServiceEvent(UserEvent.class, editProfileResponse.getResponse().getOutcome()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                de.greenrobot.event.EventBus.getDefault().post(new ServiceEvent(UserEvent.class));
            }
        });
    }

    /**
     * Refresh member profile with data from server, calling functions should listen for UserEvent with
     * type GET_PROFILE. If the profile is missing or incomplete the service event is triggered with
     * the request url instead
     */
    public static void refreshProfile(final Context context, final MemberProfile user) {
        ServiceFactory.createService(LoginService.class).refresh(new ProfileRequest(user), new Callback<ProfileResponse>() {
            @Override
            public void success(ProfileResponse profileResponse, Response response) {
                // verify() already requires the remote profile to report success.
                // resolveProfileResponse then adds the merge, the completeness check and the save.
                if(profileResponse.verify()) {
                    String error = resolveProfileResponse(context, user, profileResponse.getUser(), response);
                    if(error == null) {
                        de.greenrobot.event.EventBus.getDefault().post(new UserEvent(UserEvent.REQUEST_TYPE.GET_PROFILE, profileResponse.getUser()));
                    } else {
                        de.greenrobot.event.EventBus.getDefault().post(new ServiceEvent(UserEvent.class, error));
                    }

                } else {
                    de.greenrobot.event.EventBus.getDefault().post(new ServiceEvent(UserEvent.class, profileResponse.getOutcome()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                de.greenrobot.event.EventBus.getDefault().post(new ServiceEvent(UserEvent.class));
            }
        });
    }

    /**
     * Merges token and customer number of the cached profile into the remote one and saves it if the
     * profile is complete, linking the stored user when the customer numbers match. Returns null on
     * success, otherwise the request url or the outcome of the remote profile
     */
    private static String resolveProfileResponse(Context context, MemberProfile cachedProfile, MemberProfile remoteProfile, Response response) {
        String error = null;
        // Null check in case either profile is missing
        if(cachedProfile == null || remoteProfile == null) {
            // With either profile missing, the request url is returned as the error.
            error = response.getUrl();
        } else if(remoteProfile.isSuccess()) {
            // carry token and customer number over from the cached profile
            remoteProfile.setToken(cachedProfile.getToken());
            remoteProfile.setCustomerNumber(cachedProfile.getCustomerNumber());

            // An incomplete profile is never saved and is reported with the request url.
            if (MemberProfile.isProfileComplete(remoteProfile)) {
                MemberProfile loadedUser = loadUser(context);
                // Linking needs a stored user with the same customer number. For example, stored
                // 12345 and remote 12345 link, while 12345 and 67890 do not.
                if(loadedUser != null && loadedUser.getCustomerNumber().equals(remoteProfile.getCustomerNumber())) {
                    // found user make sure that linked profile is set to null
                    loadedUser.setLinkedProfile(null);
                    // The stored user's own link is cleared first. This keeps the chain one level
                    // deep, so profiles do not nest further on every refresh.
                    remoteProfile.setLinkedProfile(loadedUser);
                }
                // Saved whether or not a matching stored user was found.
                saveUser(context, remoteProfile);
            } else {
                error = response.getUrl();
            }
        } else {
            error = remoteProfile.getOutcome();
        }
        return error;
    }

    public static MemberProfile loadUser(Context context) {
        // Must use the same key as saveUser. Callers treat a null result as no stored user.
        return PrefsHelper.getObject(context, "prefs.key.user", MemberProfile.class);
    }

}
