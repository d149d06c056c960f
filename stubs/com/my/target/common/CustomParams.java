/* Stand-in for the myTarget SDK's CustomParams (not served here): targeting sent with a request. */
package com.my.target.common;

public final class CustomParams {
    private int age = -1;
    private int gender;

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
