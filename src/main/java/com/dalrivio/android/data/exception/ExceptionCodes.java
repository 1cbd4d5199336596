/*
 * Holds numeric codes for general location and Google API errors.
 */
package com.dalrivio.android.data.exception;

public class ExceptionCodes {

    public static int LOCATION_GENERAL = 1000;
    public static int GOOGLE_API_GENERAL = 1003;

}
