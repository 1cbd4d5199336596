package com.google.android.gms.plus;

/**
 * Stand-in for the Google+ sign-in API's names: the API client stand-in takes them as they are.
 */
public class Plus {

    /**
     * In the real library this is an Api object, not a string.
     */
    public static final String API = "Plus.API";
    public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
}
