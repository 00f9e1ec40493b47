/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): a fix's
 * address.
 */
package com.baidu.location;

public class Address {
    public final String city;
    public final String street;
    public final String address;

    public Address(String city, String street, String address) {
        this.city = city;
        this.street = street;
        this.address = address;
    }
}
