/*
 * Declares one native method that takes an activity, time bytes and a source string and returns a
 * String.
 */
package com.melvovo.so;

public class StarSDKJni{

     public native String sign(Object activity,byte[] time,String signSource);
}
